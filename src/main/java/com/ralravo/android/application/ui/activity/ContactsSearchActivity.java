/*
 * Runs the contacts search screen as a VIEW_MODULE activity and forwards window focus changes to
 * its ContactsSearchController.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.controller.ContactsSearchController;

public class ContactsSearchActivity extends RalravoActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");

		// A module visit is recorded unless the extras hold IS_RECREATED true; a missing intent or
		// missing extras count as a fresh start.
		Intent i = getIntent();
		if(i != null) {
			if(i.getExtras() != null) {
				boolean isRecreated = i
						.getExtras().getBoolean("IS_RECREATED");
				if(!isRecreated) {
					updateModuleVisitActivityData();
				}
			} else {
				updateModuleVisitActivityData();
			}
		} else {
			updateModuleVisitActivityData();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Throws ClassCastException if the controller is of any other type.
		ContactsSearchController controller = (ContactsSearchController) this.getController();
		controller.onWindowFocusChanged(hasFocus);
	}

}
