package com.ralravo.android.application.ui.activity;

/**
 * Adds nothing to RalravoActivityBase, so all of its behavior is inherited.
 */
public class CreateAccountActivity extends RalravoActivityBase {

	public CreateAccountActivity() {
		super();
	}
}
