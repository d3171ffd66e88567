/*
 * Click listener that behaves like ButtonClick: it opens a cancellable alert titled with the
 * input's type and showing its help text, whose OK button cancels it.
 */
package com.ralravo.android.application.gaf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sybetix.android.database.model.Input;

class OnClick extends Activity implements View.OnClickListener{
private Input inputModel;
private Activity activity;
public OnClick(Input inputModel,Activity activity){
	this.inputModel=inputModel;
	this.activity=activity;
}
@Override
public void onClick(View v) {
	// An activity inside a parent shows the dialog on that parent, and the field keeps the parent
	// afterwards.
	if(activity.getParent() != null){
		activity = activity.getParent();
	}
	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
	alertBuilder.setTitle(this.inputModel.getType());
	alertBuilder.setMessage(this.inputModel.getHelp());
	alertBuilder.setCancelable(true);
	alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
	{
	    public void onClick(DialogInterface dialog, int id) 
	    {
	        dialog.cancel();
	    }
	});

	AlertDialog dailog = alertBuilder.create();
	dailog.show();
}
}
