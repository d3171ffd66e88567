/*
 * Hosts the More tab as an activity group whose child stack starts at MoreActivity, both when
 * created and each time the tab is reordered to the front. onActivityResult takes results for
 * requests launched from child activities and routes them by request code to the current child.
 * Playlist additions go to the matching controller, and picked or camera images go to FormBuilder
 * under the view id the result intent carries. Request code 0 covers location filter, slider menu
 * and scan outcomes. createDialog offers an exit confirmation that restarts BusinessTabActivity in
 * a fresh task.
 */
package com.ralravo.android.application.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ralravo.android.application.R;
import com.ralravo.android.application.channel.ChannelContext;
import com.ralravo.android.application.gaf.ui.FormBuilder;
import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;
import com.ralravo.android.application.ui.asynctask.AppRefreshTask;
import com.ralravo.android.application.ui.controller.ATOMController;
import com.ralravo.android.application.ui.controller.ATOMDetailsController;
import com.ralravo.android.application.ui.controller.CatalogDetailsController;
import com.ralravo.android.application.ui.controller.CatalogsController;
import com.ralravo.android.consumeraccount.IConsumerAccountConstants;
import com.ralravo.android.core.ui.RalravoActivity;
import com.ralravo.android.core.ui.RalravoActivityGroup;

import java.io.FileNotFoundException;

public class MoreTabGroupActivity extends RalravoActivityGroup {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity("com.ralravo.android.application.ui.activity.MoreActivity", new Intent(this,MoreActivity.class));
	}

	@Override
	public void onReOrder() {
		super.onReOrder();
		// getINSTANCE() can return null when no dashboard exists, so the action bar is only shown
		// when one does.
		if(DashboardActivity.getINSTANCE() != null)
		{
			DashboardActivity.getINSTANCE().getActionBar().show();
		}	
		// Uses the same id and intent as onCreate, so bringing the tab back to the front lands on
		// MoreActivity again.
		startChildActivity("com.ralravo.android.application.ui.activity.MoreActivity",
				new Intent(this,MoreActivity.class));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branch needs only the request code and RESULT_OK and never reads data, so a null
		// result intent is acceptable here.
		if(requestCode==IConsumerAccountConstants.ADD_TO_PLYLIST_REQUEST_CODE_BASE && resultCode == RESULT_OK){
		Activity activity =	getLocalActivityManager().getCurrentActivity();
		// Only these four child types are handled; with any other current child the playlist
		// result is ignored.
		if(activity instanceof CatalogsActivity){
			((CatalogsController)((CatalogsActivity)activity).getController()).addToPlaylist();
		} else if(activity instanceof CatalogDetailsActivity){
			((CatalogDetailsController)((CatalogDetailsActivity)activity).getController()).addToPlaylist();
		} else if(activity instanceof ATOMActivity){
			((ATOMController)((ATOMActivity)activity).getController()).addToPlaylist();
		} else if(activity instanceof ATOMDetailsActivity){
			((ATOMDetailsController)((ATOMDetailsActivity)activity).getController()).addToPlaylist();
		}
	}
	else
		if(requestCode == IInputWidgetConstants.RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null)
		{
			// The data != null test above is required because both the image URI and the target
			// view id are read from this intent.
			Uri selectedImage = data.getData();
			ContentResolver cr=this.getBaseContext().getContentResolver();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(cr.openInputStream(selectedImage));
				// The LOAD_IMAGE_VIEW_ID extra names which form input receives the decoded bitmap.
				FormBuilder.setInputBitMap(data.getStringExtra("LOAD_IMAGE_VIEW_ID"),bitmap);

			} catch (FileNotFoundException e) {
				// A missing content URI target is reported to the user as a long toast over the
				// current child rather than failing the callback.
				Toast.makeText(getLocalActivityManager().getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
			} catch (OutOfMemoryError e) {
				// Decoding a large image can exhaust memory; that error is caught and shown the
				// same way, and the reload flag below is still cleared.
				Toast.makeText(getLocalActivityManager().getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
			}

			((RalravoActivity)getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
		}
		else 
			if(requestCode == IInputWidgetConstants.RESULT_CAMERA_IMAGE && resultCode == RESULT_OK && data != null)
			{
				// Only a result carrying a "data" extra yields a bitmap; without it nothing is set
				// on the form, but the current child's reload flag is still cleared.
				if(data.hasExtra("data")) {
					// Camera
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");		
					FormBuilder.setInputBitMap(data.getStringExtra("LOAD_IMAGE_VIEW_ID"),bitmap);

				}
				((RalravoActivity)getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
			}
			else
			{
				// Several launches share request code 0, so the result code picks the branch,
				// checked in this order: location filter OK, location filter cancel, slider close,
				// slider refresh, then RESULT_OK as a scan result. If a custom code equalled
				// RESULT_OK, the earlier branch would win.
				if(requestCode == 0)
				{
					// Location filter results are delivered to the current child as a
					// StoreFinderActivity.
					if(resultCode == LocationGroupFilterActivity.LOCATION_FILTER_RESULT_OK)
						((StoreFinderActivity)getLocalActivityManager().getCurrentActivity()).handleActivityResult();
					else if(resultCode==LocationGroupFilterActivity.LOCATION_FILTER_RESULT_CANCEL)
					{
						((StoreFinderActivity)getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
					}
					else if(resultCode == SliderActivity.SLIDER_MENU_RESULT_CLOSE)
					{
						((RalravoActivity)getLocalActivityManager().getCurrentActivity()).setNeedRefresh(false);
					}
					else if(resultCode == SliderActivity.SLIDER_MENU_RESULT_REFRESH)
					{
						((RalravoActivity)getLocalActivityManager().getCurrentActivity()).setNeedReloading(false);
						// The refresh task is given the current child activity, and execute()
						// starts it after that child's reload flag is cleared.
						AppRefreshTask appRefereshtask=new AppRefreshTask(getLocalActivityManager().getCurrentActivity());
						appRefereshtask.execute();
					}
					else if (resultCode == RESULT_OK) {
						// Declared final so the dialog's click listeners can capture them.
						final String contents = data.getStringExtra("SCAN_RESULT");
						final String format = data.getStringExtra("SCAN_RESULT_FORMAT");
						// Both scan extras must be non-null and the current child a
						// RalravoActivity, or no dialog is shown.
						if(contents!=null && format!=null){
							if(getLocalActivityManager().getCurrentActivity() instanceof RalravoActivity){
								// The dialog's message is the raw scanned contents.
								AlertDialog alertDlg=new AlertDialog.Builder(this).create();			
								alertDlg.setMessage(contents);
								alertDlg.setButton("Cancel", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick (DialogInterface dialog,int which) {
										dialog.cancel();
									}
								});
								// The current child is looked up again when Update is clicked, so
								// the contents and format go to whichever child is current at that
								// moment.
								alertDlg.setButton2("Update", new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick (DialogInterface dialog,int which) {
										dialog.cancel();
										((RalravoActivity)getLocalActivityManager().getCurrentActivity()).handleActivityResult(contents, format);
									}
								});
								alertDlg.show();
							}		
						}
					}
				}
			}
	}		

	/**
	 * The dialog is not cancelable, so it closes only through Yes or No. No has an empty listener
	 * and simply dismisses it.
	 */
	protected void createDialog(final Context context){
		AlertDialog.Builder alertDlg=new AlertDialog.Builder(context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id){
				// Yes opens BusinessTabActivity with Selection "1" and fromvPub true. CLEAR_TASK
				// together with NEW_TASK replaces the existing task instead of stacking on it.
				Intent intent = new Intent(context,BusinessTabActivity.class);
				intent.putExtra("Selection", "1");
				intent.putExtra("fromvPub", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				// The channel list in the shared ChannelContext is cleared before leaving.
				ChannelContext.getInstance().setChannels(null);
				startActivity(intent);
				finish();
				// Called right after startActivity and finish: 0 gives no enter animation, and the
				// exit slides out to the left.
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
