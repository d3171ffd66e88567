/*
 * Shows one text: the start_info string filled with the version and the server domain that
 * InitializationApi holds when the screen is created, so a server chosen later appears only once
 * the screen is created again.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.services.business.api.InitializationApi;

/**
 * Info of the business search screen: the app's version and the server it talks to.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_info);
		((TextView) findViewById(R.id.infoText)).setText(getString(R.string.start_info,
				InitializationApi.getInstance().getVersion(), InitializationApi.getInstance().getServerUrlDomain()));
	}
}
