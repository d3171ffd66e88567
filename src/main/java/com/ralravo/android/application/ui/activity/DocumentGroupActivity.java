/*
 * Shows a group of documents as a VIEW_MODULE activity and records a module visit on a fresh
 * start. It forwards window focus changes to its DocumentGroupController and offers an exit
 * confirmation that returns to the business tabs.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.ui.controller.DocumentGroupController;

public class DocumentGroupActivity extends RalravoActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");
		
		// The visit is recorded unless the intent extras hold IS_RECREATED true; no intent or no
		// extras counts as a fresh start.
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
		// The cast needs the controller to be a DocumentGroupController, or it throws
		// ClassCastException.
		DocumentGroupController controller = (DocumentGroupController) this.getController();
		controller.onWindowFocusChanged(hasFocus);
	}


	@Override
	protected void createDialog(final Context context) {

		// The dialog cannot be cancelled. Yes clears the channel list in ChannelContext and starts
		// BusinessTabActivity with Selection "1" and fromvPub in a new cleared task before
		// finishing; No only dismisses it.
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(context,
								BusinessTabActivity.class);
						intent.putExtra("Selection", "1");
						intent.putExtra("fromvPub", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						ChannelContext.getInstance().setChannels(null);
						startActivity(intent);
						DocumentGroupActivity.this.finish();
						DocumentGroupActivity.this.overridePendingTransition(
								0, R.anim.anim_slide_out_left);

					}
				});

		alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});
		alertDlg.create().show();
	}

}
