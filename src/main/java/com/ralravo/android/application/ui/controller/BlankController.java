/*
 * Concrete controller that adds nothing: data fetching and permission results are ignored, leaving
 * only inherited behaviour.
 */
package com.ralravo.android.application.ui.controller;

public class BlankController extends RalravoControllerBase {

	@Override
	public void fetchData() {

	}

	@Override
	public void handlePermission(int requestCode, String[] permissions,
                                 int[] grantResults) {

	}

}
