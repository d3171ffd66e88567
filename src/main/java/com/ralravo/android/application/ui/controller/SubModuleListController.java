/*
 * Lists the enabled child modules of the module whose id arrives in the launching intent under
 * MODULE_ID, and titles the screen with that module's title. engage resolves the module before
 * delegating to the base class. rebindFieldsToUI refreshes the module from ApplicationContext and
 * then the database, then builds the sorted child list. fetchData just repeats that rebinding.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.widgets.ModuleSearchListAdapter;
import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;

import java.util.Collections;
import java.util.List;

public class SubModuleListController extends RalravoControllerBase {

	private ModuleSearchListAdapter moduleListAdapter;
	private ListView listView;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
	}

	@Override
	public void engage() {
		// The module must be resolved before super.engage, which may call back into
		// rebindFieldsToUI or getModule.
		module = getSelectedModule();
		super.engage();
	}

	@Override
	public void rebindFieldsToUI() {
		super.rebindFieldsToUI();
		// Prefers the ApplicationContext copy, then reloads by the same id from the database; a
		// failed load makes module null and leaves the list unchanged.
		if (module != null && ApplicationContext.getInstance().getModuleFromId(module.getId()) != null) {
			module = ApplicationContext.getInstance().getModuleFromId(module.getId());
		}
		if (module != null) {
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
		}

		if (module != null) {
			actionBar1.setTitle(module.getTitle());
			List<com.sybetix.android.database.model.Module> children = ApplicationContext.getInstance()
					.getEnabledModules(module.getChildren());
			// Sorts in place, so the list returned by getEnabledModules must be modifiable.
			Collections.sort(children);
			moduleListAdapter = new ModuleSearchListAdapter(children, SubModuleListController.this);
			if (listView == null) {
				listView = getModuleListView();
			}

			// Keeps the scroll position while the adapter is replaced.
			Parcelable state = listView.onSaveInstanceState();
			listView.setAdapter(moduleListAdapter);
			listView.onRestoreInstanceState(state);
		}
	}

	private ListView getModuleListView() {
		return (ListView) this.getActivity().findViewById(R.id.subMenusListView);
	}

	/**
	 * Returns null when the intent has no extras.
	 */
	private com.sybetix.android.database.model.Module getSelectedModule() {
		final Bundle b = this.getActivity().getIntent().getExtras();
		com.sybetix.android.database.model.Module module = null;
		if (b != null) {
			final String id = b.getString("MODULE_ID");
			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(id);

		}
		return module;

	}

	@Override
	public Object getModule() {
		return this.module;
	}

	@Override
	public void fetchData() {
		rebindFieldsToUI();
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

	}

}
