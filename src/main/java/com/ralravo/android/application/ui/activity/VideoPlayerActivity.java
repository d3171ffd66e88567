/*
 * Creates a VideoView as the whole content, gives it playback controls, and plays the URI that
 * AttachmentContext holds at creation. VideoView begins playing once the source is prepared.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sybetix.android.attachment.AttachmentContext;

/**
 * Plays the video attachment set in AttachmentContext.
 */
public class VideoPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(AttachmentContext.getInstance().getVideoSource());
		video.start();
	}
}
