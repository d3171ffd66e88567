/*
 * Controller that loads the module named by the MODULE_ID extra into the inherited field after
 * base initialization. Data fetching and permission results are ignored. getModule is not
 * overridden, so the base class still reports no module.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;

import com.sybetix.android.database.DatabaseContext;

public class RalravoWebControllerWithScroll extends RalravoControllerBase {
	
	@Override
	public void initialize(final Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		String module_id = activity.getIntent().getExtras().getString("MODULE_ID");
		module = DatabaseContext.getInstance().getDaoSession()
				.getModuleDao().load(module_id);
		if (module != null) {
			this.module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(module.getId());
		}
	}
	
	@Override
	public void fetchData() {
		
	}
	
	@Override
	public void handlePermission(int requestCode, String[] permissions,
                                 int[] grantResults) {
		
	}
	
}
