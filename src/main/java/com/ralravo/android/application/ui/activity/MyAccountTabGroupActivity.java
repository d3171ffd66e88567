/*
 * Hosts the account tab as an activity group and picks its first child from the "core-account"
 * module. That child is BlankActivity when ApplicationContext reports the module unauthorized, and
 * LoginActivity otherwise. The same choice is repeated on every reorder, after the dashboard
 * action bar is shown. When the module is not found, no child is started. createDialog is the same
 * exit confirmation used by the More tab group.
 */
package com.ralravo.android.application.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.core.ui.RalravoActivityGroup;

public class MyAccountTabGroupActivity extends RalravoActivityGroup {

	@Override	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A null module skips both branches, so the group then starts no child here.
		com.sybetix.android.database.model.Module consumerModule = ApplicationContext.getInstance().getModuleFromName("core-account");
		if(consumerModule!=null){
			// Authorization is checked by the module's id, not by its name.
			if(ApplicationContext.getInstance().isUnAuthorizedModule(consumerModule.getId())){
				startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity",
						new Intent(this,BlankActivity.class));
			}else{
				startChildActivity("com.ralravo.android.application.ui.activity.LoginActivity",
						new Intent(this,LoginActivity.class));
			}
		}	
	}

	@Override
	public void onReOrder() {
		super.onReOrder();
		if(DashboardActivity.getINSTANCE() != null)
		{
			DashboardActivity.getINSTANCE().getActionBar().show();
		}	
		// The lookup is redone on each reorder, so a change in the module's authorization since
		// creation picks the other child.
		com.sybetix.android.database.model.Module consumerModule = ApplicationContext.getInstance().getModuleFromName("core-account");
		if(consumerModule!=null){
			if(ApplicationContext.getInstance().isUnAuthorizedModule(consumerModule.getId())){
				startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity",
						new Intent(this,BlankActivity.class));
			}else{
				startChildActivity("com.ralravo.android.application.ui.activity.LoginActivity",
						new Intent(this,LoginActivity.class));
			}
		}	
	}

	/**
	 * Not cancelable; Yes restarts BusinessTabActivity in a cleared new task after nulling the
	 * channels, and No only dismisses.
	 */
	protected void createDialog(final Context context){
		AlertDialog.Builder alertDlg=new AlertDialog.Builder(context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id){
				Intent intent = new Intent(context,BusinessTabActivity.class);
				intent.putExtra("Selection", "1");
				intent.putExtra("fromvPub", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				ChannelContext.getInstance().setChannels(null);
				startActivity(intent);
				finish();
				overridePendingTransition(0,R.anim.anim_slide_out_left);
			}
		});

		alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which){
			}
		});
		AlertDialog alert=alertDlg.create();
		alert.show();
	}
}
