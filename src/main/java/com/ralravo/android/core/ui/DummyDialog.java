/*
 * AlertDialog subclass whose show() is empty, so an instance is never displayed.
 */
package com.ralravo.android.core.ui;

import android.app.AlertDialog;
import android.content.Context;

class DummyDialog extends AlertDialog {

	protected DummyDialog(Context context) {
		super(context);
	}

	@Override
	public void show() {
	}
}
