/*
 * Finishes inside onCreate before any layout is set, so starting it shows no screen of its own.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class ClearDataActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}
