/*
 * A web activity variant that hides the action bar's up arrow and ignores every options menu
 * selection.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.ralravo.android.core.ui.RalravoWebActivity;

public class RalravoWebActivityWithoutBack extends RalravoWebActivity {

	public RalravoWebActivityWithoutBack() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returning false for every item means no menu choice, including home, triggers navigation
		// here.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		getActionBar().setDisplayHomeAsUpEnabled(false);
	}

}
