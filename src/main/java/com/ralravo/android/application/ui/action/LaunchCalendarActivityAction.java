/*
 * Opens CalendarActivity without finishing the current activity. The bundle always carries four
 * keys: a calendar type string, a catalog list, a business unit list and a module id. Each
 * constructor fills only some of them, and any value it does not set is put as null.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.activity.CalendarActivity;
import com.ralravo.android.application.ui.controller.CalendarTypeEnum;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Module;

import java.util.ArrayList;
import java.util.List;

public class LaunchCalendarActivityAction  extends LaunchActivityAction {

	
	Module module;
	String type;
	ArrayList<Catalog> catalogs;
	ArrayList<BusinessUnit> businessunits;
	
	
	/**
	 * The type-only form leaves the module and both lists null.
	 */
	public LaunchCalendarActivityAction( String type) {
		super(CalendarActivity.class, false);
		this.type = type;
	}
	
	public LaunchCalendarActivityAction( Module module, String type, List<Catalog> catalogs) {
		super(CalendarActivity.class, false);
		this.module = module;
		this.type = type;
		// The list is cast to ArrayList so it can go into the bundle as Serializable. Passing any
		// other List implementation throws ClassCastException here.
		this.catalogs = (ArrayList<Catalog>) catalogs;
	}
	
	
	public LaunchCalendarActivityAction( Module module, List<BusinessUnit> bus) {
		super(CalendarActivity.class, false);
		this.module = module;
		// The business unit form fixes the type to the BUSINESSUNIT calendar type, so callers do
		// not pass one.
		this.type = CalendarTypeEnum.BUSINESSUNIT.getCalendarType();
		this.businessunits = (ArrayList<BusinessUnit>) bus;		
	}
	
	@Override
	protected void onPreStartActivity(Intent intent) {
		Bundle bundle = new Bundle();
		bundle.putString("TYPE", type);
		// Whichever list the chosen constructor did not set is put here as null.
		bundle.putSerializable("CATALOGS", catalogs);
		bundle.putSerializable("BUSINESSUNIT", businessunits);
		// the type-only constructor leaves the module unset
		bundle.putString("MODULE_ID", module != null ? module.getId() : null);
		intent.putExtras(bundle);
		
		
	}

}
