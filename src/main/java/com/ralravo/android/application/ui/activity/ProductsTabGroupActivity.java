/*
 * Hosts the product tab as an activity group. On creation and on reorder, it starts a blank child
 * when the "catalog-product" module exists and is unauthorized, and the product category screen
 * otherwise. Its exit dialog returns to BusinessTabActivity in a fresh task.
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
import com.sybetix.android.database.model.Module;

import java.util.Random;

public class ProductsTabGroupActivity extends RalravoActivityGroup {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing module counts as allowed and leads to the category screen.
		Module module= ApplicationContext.getInstance().getNameModuleMap().get("catalog-product");
		if(module!=null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())){
			startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity", new Intent(this, BlankActivity.class));
		}else{ 			
			// The child id gets a random int suffix, such as the class name followed by 48213, so
			// each start uses a new id. The blank child uses one fixed id.
			startChildActivity(ProductCategoryActivity.class.getName()+ (new Random()).nextInt(),new Intent(this, ProductCategoryActivity.class));
		}
		
	}

	public void onReOrder() {		
		super.onReOrder();
		// Shows the dashboard's action bar again when a dashboard instance exists, then repeats
		// the child choice made in onCreate.
		if(DashboardActivity.getINSTANCE()!=null){
			DashboardActivity.getINSTANCE().getActionBar().show();
		}
		Module module= ApplicationContext.getInstance().getNameModuleMap().get("catalog-product");
		if(module!=null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())){
			startChildActivity("com.ralravo.android.application.ui.activity.BlankActivity", new Intent(this, BlankActivity.class));
		}else{ 			
			startChildActivity(ProductCategoryActivity.class.getName()+ (new Random()).nextInt(),new Intent(this, ProductCategoryActivity.class));
		}		
	}
	
	@Override
	protected void createDialog(final Context context) {
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
		alertDlg.setMessage("Are you sure you want to exit from vPub?");
		// The dialog cannot be cancelled, so only Yes or No closes it.
		alertDlg.setCancelable(false);
		alertDlg.setPositiveButton("Yes",new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int id) {	
					Intent intent = new Intent(context,BusinessTabActivity.class);
					intent.putExtra("Selection", "1");
					intent.putExtra("fromvPub", true);
					// NEW_TASK with CLEAR_TASK starts BusinessTabActivity as the root of a new
					// task, carrying Selection "1" and fromvPub true. Channels are cleared before
					// it starts, and this group finishes with a slide-out animation.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					ChannelContext.getInstance().setChannels(null);					
					startActivity(intent);
					finish();
					overridePendingTransition(0, R.anim.anim_slide_out_left);
			}
		});
		alertDlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {			
			}
		});
		alertDlg.create().show();
	}
}
