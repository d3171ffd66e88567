/*
 * Opens the system share chooser for a plain-text message and closes itself at once, leaving the
 * chooser and the chosen app in front.
 */
package com.ralravo.android.mediasharing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shares the text given as "shareValue" through the apps that can send it, then closes.
 */
public class RalravoMediaSharing extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// A missing "shareValue" extra sends null text.
		send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("shareValue"));
		startActivity(Intent.createChooser(send, null));
		finish();
	}
}
