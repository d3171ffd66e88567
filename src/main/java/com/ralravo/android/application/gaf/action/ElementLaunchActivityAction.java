/*
 * Extends the activity-launch action with an optional module. When a module is given, the intent
 * passed to onPreStartActivity gets that module's id under the extra key MODULE_ID. Without a
 * module, the intent is left unchanged.
 */
package com.ralravo.android.application.gaf.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Module;

public class ElementLaunchActivityAction extends LaunchActivityAction
{
	private Module module;
	
	public ElementLaunchActivityAction(Class activityClass,
			boolean finishCurrenyActivity) {
		super(activityClass, finishCurrenyActivity);
	}
	
	public ElementLaunchActivityAction(Class activityClass,boolean finishCurrenyActivity,Module module)
	{
		super(activityClass,finishCurrenyActivity);
		this.module = module;
	}

	@Override
	protected void onPreStartActivity(Intent intent)
	{
		// Only the three-argument constructor sets module, so the two-argument form never adds the
		// extra.
		if(this.module!=null)
		{
			Bundle bundle = new Bundle();
			bundle.putString("MODULE_ID", module.getId());
			intent.putExtras(bundle);		
		}

	}
	
}
