/*
 * Drives a screen that lists the business units of one module. initialize resolves the module from
 * the intent and takes its catalog type code as the type to fetch. fetchData runs a
 * FetchBusinessUnitsAction for that type. setBusinessUnits stores a result list and rebuilds the
 * parallel catalog list. rebindFieldsToUI refreshes the module and title, rebuilds the list view,
 * and, once data has been set, opens the details screen for a business unit named by a launching
 * notification.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchBusinessUnitsAction;
import com.ralravo.android.application.ui.activity.BusinessUnitDetailsActivity;
import com.ralravo.android.application.ui.activity.BusinessUnitsActivity;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.BusinessUnitsListAdapter;
import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.fs.notification.domainmodel.Notification;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Field;
import com.sybetix.android.database.model.Schedule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusinessUnitsController extends RalravoControllerBase {
	private ListView listView;
	/**
	 * Replaced as a whole by setBusinessUnits and may become null there; readers go through
	 * getBusinessUnits, which turns null into a fresh empty list.
	 */
	private List<BusinessUnit> bus = new ArrayList<BusinessUnit>();
	/**
	 * Holds one catalog item per business unit, in the same order, so index i here matches index i
	 * of the business units.
	 */
	private List<Catalog> catalogs = new ArrayList<Catalog>();
	private String type;
	/**
	 * Not assigned in this class, so fetchData passes its default null.
	 */
	private String subType;
	private BusinessUnitsListAdapter buListAdapter;
	/**
	 * Set by setBusinessUnits and never reset; the notification jump in rebindFieldsToUI waits for
	 * it so it searches real data rather than the initial empty list.
	 */
	private boolean isFetched;
	/**
	 * Set after the first notification check whether or not a matching unit was found, so the
	 * details screen opens at most once per controller even if rebindFieldsToUI runs again.
	 */
	private boolean isNotificationViewed;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	public void initialize(Activity activity, Bundle savedInstanceState){
		super.initialize(activity, savedInstanceState);
		// The module comes from the "MODULE" extra or, by id, from "MODULE_ID"; its catalog's type
		// code is the business-unit type fetched.
		module = getIntentModule();
		if (module != null && module.getCatalog() != null && module.getCatalog().getCatalogType() != null)
			type = module.getCatalog().getCatalogType().getCode();
	}

	/**
	 * Requires the intent to carry extras. A serialized "MODULE" wins; otherwise the module is
	 * loaded from the module DAO by the "MODULE_ID" string.
	 */
	private com.sybetix.android.database.model.Module getIntentModule() {
		Bundle b = getActivity().getIntent().getExtras();
		if (b.getSerializable("MODULE") != null)
			return (com.sybetix.android.database.model.Module) b.getSerializable("MODULE");
		return DatabaseContext.getInstance().getDaoSession().getModuleDao().load(b.getString("MODULE_ID"));
	}
   /**
    * Re-resolves the module and returns before super.engage for a module the application context
    * marks unauthorized, so none of the base engage work runs for it.
    */
   public  void engage(){
	   BusinessUnitsActivity activity = (BusinessUnitsActivity) getActivity();
	   module = getIntentModule();
	   if(module != null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
		   return ;
	   }
	   super.engage();
	   // The mode is compared case-insensitively, so "tab" also counts.
	   if (actionBar1 != null && navigationMode.equalsIgnoreCase("TAB")) {
		   actionBar1.setTitle(module.getTitle());
	   }
   }
	/**
	 * Only stores data and rebuilds catalogs; the list view shows the new units the next time
	 * rebindFieldsToUI calls initializeList.
	 */
	public void setBusinessUnits(List<BusinessUnit> bus) {
		this.bus = bus;
		isFetched = true;
		setCatalogs();
	}

	public List<BusinessUnit> getBusinessUnits() {
		return bus == null ? new ArrayList<BusinessUnit>() : bus;
	}

	/**
	 * Clearing first keeps catalogs from mixing items of an earlier fetch with the new one.
	 */
	private void setCatalogs() {
		List<BusinessUnit> busunits = getBusinessUnits();
		catalogs.clear();
		for (BusinessUnit bu : busunits) {
			catalogs.add(bu.getCatalogItem());
		}
	}

	public List<Catalog> getCatalogs() {
		return catalogs == null ? new ArrayList<Catalog>() : catalogs;
	}

	/**
	 * Same unauthorized-module guard as engage, checked before any UI work.
	 */
	public void rebindFieldsToUI() {
		if(module != null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())) {
			return ;
		}
		super.rebindFieldsToUI();
		// Prefers the module registered in the application context under the same id, so title and
		// catalog settings come from it; the intent's module is kept when none is registered.
		if(ApplicationContext.getInstance().getModuleFromId(module.getId()) != null ) {
			module = ApplicationContext.getInstance().getModuleFromId(module.getId()) ;
		}
		BusinessUnitsActivity activity = (BusinessUnitsActivity) getActivity();
		// This only ever turns the calendar on; a later module without the flag does not turn it
		// off.
		if (module.getCatalog().getCalendarRequired() == true) {
			activity.setCalendarRequired(true);
		}

		if (module.getType().equals("BUSINESS_UNIT")) {

		}

		if( actionBar1 != null) {
			if (navigationMode.equalsIgnoreCase("TAB")) {
				// In TAB mode the title is set only when this activity is the current child of the
				// dashboard's current activity group, so a tab in the background does not
				// overwrite the visible title.
				RalravoActivityGroup group = (RalravoActivityGroup) DashboardActivity.getINSTANCE().getCurrentActivity();
				Activity cact = getActivity();
				if (group != null) {
					Activity act = group.getLocalActivityManager().getCurrentActivity();
					if ( cact == act) {
						actionBar1.setTitle(module.getTitle());
					}
				}
			} else {
				actionBar1.setTitle(module.getTitle());
			}
		}
		initializeList();

		// Example: a notification whose event id is 42 opens the details screen for the unit with
		// id 42, passing that unit and the module as extras.
		if (isFetched && getNotification() != null && !isNotificationViewed) {
			BusinessUnit notifiedBU = getBusinessUnit(getNotification());
			if (notifiedBU != null) {
				Intent intent = new Intent(getActivity(), BusinessUnitDetailsActivity.class);
				intent.putExtra("BUSINESS_UNIT", notifiedBU);
				intent.putExtra("MODULE", getModule());
				getActivity().startActivity(intent);
			}
			isNotificationViewed = true;
		}

	}



	/**
	 * Builds a new adapter over the current units on every call; the list view is looked up once
	 * and then cached in the field.
	 */
	private void initializeList() {

		List<BusinessUnit> units = getBusinessUnits();
		buListAdapter = new BusinessUnitsListAdapter(this, units);
		// The "no items" text is shown exactly when the unit list is empty and hidden otherwise.
		if(units.size() == 0) {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.VISIBLE);
		}
		else {
			getActivity().findViewById(R.id.noItemsText).setVisibility(View.GONE);
		}
		if (null == listView) {
			listView = getCatalogListView();
		}

		// Keep the scroll position across the adapter reset
		Parcelable state = listView.onSaveInstanceState();

		listView.setAdapter(buListAdapter);
		listView.onRestoreInstanceState(state);
		listView.setEmptyView(getActivity().findViewById(android.R.id.empty));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			}
		});
	}

	private ListView getCatalogListView() {
		return (ListView) getActivity().findViewById(R.id.catalogListView);
	}

	private boolean isScheduled(Catalog catalog) {
		List<Field> fields = catalog.getFields();
		boolean scheduled = false;
		for (Field field : fields) {
			if (field.getName().equals("schedule")) {
				scheduled = true;
				break;
			}
		}
		return scheduled;
	}

	private int getScrollPosition() {
		List<Catalog> cats = getCatalogs();

		int pos = 0;
		Date date = Calendar.getInstance().getTime();
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		for (Catalog cat : cats) {
			Schedule schedule = cat.getSchedule();
			if (schedule != null) {
				try {
					Date startDate = formatter.parse(schedule.getStartDateAndTime());
					// Today's date without the time part
					Date selected = formatter.parse(formatter.format(date));
					if (startDate.after(selected)) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			pos++;
		}
		return pos;
	}

	/**
	 * Linear search returning the first unit whose id equals the notification's event id, or null
	 * when none matches.
	 */
	private BusinessUnit getBusinessUnit(Notification notification) {
		BusinessUnit unit;
		List<BusinessUnit> units = getBusinessUnits();
		for (int i = 0; i < units.size(); i++) {
			unit = units.get(i);
			Long id = unit.getId();
			Long eventId = notification.getEventId();
			int compare = id.compareTo(eventId);
			if (compare == 0) {
				return unit;
			}
		}
		return null;
	}

	/**
	 * Returns null when the intent has no extras or no "NOTIFICATION" entry.
	 */
	public Notification getNotification() {
		Bundle extras = getActivity().getIntent().getExtras();
		return extras != null ? (Notification) extras.getSerializable("NOTIFICATION") : null;
	}

	public com.sybetix.android.database.model.Module getModule() {
		return module;
	}

	/**
	 * Null when there is no module; otherwise the module catalog's ordering, handed to the fetch
	 * action.
	 */
	private CatalogOrder getOrder() {
		return module == null ? null : module.getCatalog()
				.getCatalogOrder();
	}

	public void fetchData() {
		// Nothing is fetched when the module had no catalog type, leaving the list at whatever it
		// already holds.
		if (type != null) {
			new FetchBusinessUnitsAction(type, subType, R.string.fetchBusinessUnits, -1, getOrder()).run(this, this);
		}
	}

	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {
		
	}
	
}
