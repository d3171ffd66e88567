/*
 * Builds one button per entry of ServerConfigDetails.btnEndPointsMap, labelled with the entry's
 * key, in the map's iteration order. Tapping a button stores its domain in both
 * BaseAppInitializer.SERVER_URL_DOMAIN and InitializationApi, then closes the screen. An empty map
 * leaves the screen with no buttons.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralravo.android.application.BaseAppInitializer;
import com.ralravo.android.application.R;
import com.ralravo.android.application.config.ServerConfigDetails;
import com.ralravo.android.services.business.api.InitializationApi;

import java.util.Map;

/**
 * Multi-server mode: one button per configured endpoint (ServerConfigDetails.btnEndPointsMap, label to
 * domain); the chosen domain becomes the server of the following calls.
 */
public class ServerSelectionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_server_selection);
		LinearLayout list = (LinearLayout) findViewById(R.id.serverList);
		for (final Map.Entry<String, String> endPoint : ServerConfigDetails.btnEndPointsMap.entrySet()) {
			Button button = new Button(this);
			button.setText(endPoint.getKey());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both holders get the same domain, so code reading either one sees the
					// choice.
					BaseAppInitializer.SERVER_URL_DOMAIN = endPoint.getValue();
					InitializationApi.getInstance().setServerUrlDomain(endPoint.getValue());
					finish();
				}
			});
			list.addView(button);
		}
	}
}
