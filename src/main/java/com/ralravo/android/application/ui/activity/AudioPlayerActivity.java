/*
 * Shows the source's last path segment as a label and starts playback straight away; the player is
 * released in onDestroy.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.sybetix.android.attachment.AttachmentContext;

/**
 * Plays the audio attachment set in AttachmentContext.
 */
public class AudioPlayerActivity extends Activity {

	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView label = new TextView(this);
		label.setText(AttachmentContext.getInstance().getAudioSource().getLastPathSegment());
		setContentView(label);
		player = MediaPlayer.create(this, AttachmentContext.getInstance().getAudioSource());
		// MediaPlayer.create returns null when the source cannot be prepared, so nothing plays and
		// onDestroy skips the release.
		if (player != null) player.start();
	}

	@Override
	protected void onDestroy() {
		if (player != null) player.release();
		super.onDestroy();
	}
}
