/*
 * Click listener that opens a cancellable alert for one input, titled with its type and showing
 * its help text, with an OK button that dismisses it; UIBuilder attaches it to the info button
 * beside fields with non-empty help.
 */
package com.ralravo.android.application.gaf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sybetix.android.database.model.Input;

class ButtonClick extends Activity implements View.OnClickListener {
	private Input inputModel;
	private Activity activity;

	public ButtonClick(Input inputModel, Activity activity) {
		this.inputModel = inputModel;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When the activity sits inside a parent activity, the dialog is built on the parent; the
		// field is replaced, so later clicks use the parent directly.
		if (activity.getParent() != null)
			activity = activity.getParent();
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle(this.inputModel.getType());
		alertBuilder.setMessage(this.inputModel.getHelp());
		alertBuilder.setCancelable(true);
		alertBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.cancel();
					}
				});

		AlertDialog dailog = alertBuilder.create();
		dailog.show();
		

	}

}
