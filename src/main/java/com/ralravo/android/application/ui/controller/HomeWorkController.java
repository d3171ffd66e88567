/*
 * Shows the upcoming homework of the catalog-homework module. rebindFieldsToUI looks the module up
 * by name, sets the title and fills the list view with catalogs chosen by CatalogUtils from the
 * session's classes against the current date. fetchData runs FetchClassesAction for classes,
 * passing the module's catalog order when a module exists.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchClassesAction;
import com.ralravo.android.application.ui.widgets.HomeworkListAdapter;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogOrder;

import java.util.Date;
import java.util.List;

public class HomeWorkController extends RalravoControllerBase {

	private HomeworkListAdapter homeworkListAdapter;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);

		// Stays null when no module has that name; the other methods check for this.
		module = ApplicationContext.getInstance().getModuleFromName("catalog-homework");
	}

	@Override
	public void engage() {

		super.engage();
	}

	@Override
	public void rebindFieldsToUI() {

		super.rebindFieldsToUI();

		// Looked up again on each redraw, so a module that appears after initialize is picked up.
		module = ApplicationContext.getInstance().getModuleFromName("catalog-homework");
		
		if (module != null && actionBar1 != null )
		{
			actionBar1.setTitle(module.getTitle());

		}
		initializeListView();
	}
	
	
	
	private void initializeListView() {
		
		// The adapter is rebuilt on each redraw, filtering against the time of that redraw.
		List<Catalog> homeworks = CatalogUtils.getFutureCatalogsFromBUs(SessionContext.getInstance().getClasses(), new Date());
		homeworkListAdapter = new HomeworkListAdapter(this,
				homeworks);
			
		
		ListView listView = getHomeWorkListView();
		listView.setAdapter(homeworkListAdapter);
		// items have no click action
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
			}

		});
	}
	private ListView getHomeWorkListView() {

		return (ListView) getActivity().findViewById(
				R.id.homeWorkListView);
	}
	
	@Override
	public Object getModule() {
		return module;
	}
	private CatalogOrder getOrder() {
		// Gives null without a module, and fetchData passes that null on as the order.
		return module==null?null:module.getCatalog().getCatalogOrder();
	}
	@Override
	public void fetchData() {
		new FetchClassesAction("CLASS", null, R.string.fetchHomeworks,1,getOrder()).run(this, this);
	}
	
	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {
		
	}
	
	
}
