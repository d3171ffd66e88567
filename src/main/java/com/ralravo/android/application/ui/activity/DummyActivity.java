/*
 * Closes itself inside onCreate, so launching it shows no content.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class DummyActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		finish();
	}
	
}
