/*
 * Opens BusinessUnitDetailsActivity without finishing the current activity. The business unit and
 * the module are passed as intent extras under the BUSINESS_UNIT and MODULE keys.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.BusinessUnitDetailsActivity;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Module;

public class LaunchBusinessUnitDetailsActivityAction  extends LaunchActivityAction {
	private Module module;
	private BusinessUnit bu;
	public LaunchBusinessUnitDetailsActivityAction(Module module, BusinessUnit bu) {
		super(BusinessUnitDetailsActivity.class, false);
		this.module=module;
		this.bu=bu;
	}

	@Override
	public void onPreStartActivity(Intent intent) {
		// Both objects are passed whole rather than as ids. The receiving activity must use the
		// literal keys BUSINESS_UNIT and MODULE to read them back.
		intent.putExtra("BUSINESS_UNIT",bu);
		intent.putExtra("MODULE", module);

	}

}
