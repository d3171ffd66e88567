/*
 * One button switches recording on and off. The first tap creates a file in the app's external
 * music directory and starts a MediaRecorder on the microphone. The second tap stops and releases
 * the recorder, returns the file's Uri with RESULT_OK and finishes. Leaving before that only
 * releases the recorder in onDestroy, and no result is set.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.view.View;

import com.ralravo.android.application.R;

import java.io.File;
import java.io.IOException;

/**
 * Records audio into a file; stopping returns the file to the caller (data Uri, request 600).
 */
public class AudioRecorderActivity extends Activity {

	private MediaRecorder recorder;
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Button button = new Button(this);
		button.setText(R.string.audio_record);
		setContentView(button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null recorder means nothing is recording; start sets it and the stop branch
				// clears it.
				if (recorder == null) {
					start();
					button.setText(R.string.audio_stop);
				} else {
					recorder.stop();
					recorder.release();
					recorder = null;
					setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
					finish();
				}
			}
		});
	}

	private void start() {
		// The current time in milliseconds in the name gives each recording its own file.
		file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "AUD_" + System.currentTimeMillis() + ".mp3");
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, then output format, then encoder, then output
		// file, all before prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(file.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (recorder != null) recorder.release();
		super.onDestroy();
	}
}
