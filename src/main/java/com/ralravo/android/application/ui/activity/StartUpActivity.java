/*
 * Activity that finishes itself immediately on creation without showing or launching anything.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class StartUpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		finish();
	}


}
