/*
 * Shows a web page in the activity's htmlView. The page comes from the launching intent's "URL"
 * extra and is sent with the session token as a "token" header. initialize caches the URL and
 * loads the module named by the "MODULE_ID" extra. While that module is flagged unauthorized,
 * rebindFieldsToUI does nothing and engage skips only the base engage. The action bar title comes
 * from the "LABEL" extra, falling back to the module title. Nothing is fetched separately: the
 * page loads during rebind.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.application.ui.widgets.RalravoWebView;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.model.IModel;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.sybetix.android.database.DatabaseContext;

import java.util.HashMap;
import java.util.Map;

public class WebContentController extends RalravoControllerBase {
	private String url;
	private String data;

	@Override
	protected IModel createModel() {
		return SessionContext.getInstance();
	}

	@Override
	public void initialize(Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		// The URL is cached here; rebindFieldsToUI reads the extras again only if this is still
		// null.
		url = getURL();
		// This is null when the intent has no extras; every later use checks for null, and a null
		// module is treated as authorized.
		module = (com.sybetix.android.database.model.Module) getModule();
	}

	@Override
	public void fetchData() {
		// no need
	}

	@Override
	public void engage() {
		// The base engage is skipped for an unauthorized module, but the tab title below is still
		// set.
		if (module == null
				|| !ApplicationContext.getInstance().isUnAuthorizedModule(
						module.getId()))
			super.engage();
		// Title rule used throughout: the LABEL extra wins, then the module title, and with
		// neither the title is left unchanged.
		if (actionBar1 != null && navigationMode.equalsIgnoreCase("TAB")) {
			if (getLabel() == null) {
				if (module != null)
					actionBar1.setTitle(module.getTitle());
			} else {
				actionBar1.setTitle(getLabel());
			}
		}
	}

	@Override
	public void rebindFieldsToUI() {
		// rebind what was fetched to UI
		if (module == null
				|| !ApplicationContext.getInstance().isUnAuthorizedModule(
						module.getId())) {
			super.rebindFieldsToUI();
			// refresh module from app data

			com.sybetix.android.database.model.Module temp = module == null ? null : ApplicationContext.getInstance().getModuleFromId(
					module.getId());
			if (temp != null)
				module = ApplicationContext.getInstance().getModuleFromId(
						module.getId());

			if (actionBar1 != null) {
				if (navigationMode.equalsIgnoreCase("TAB")) {
					// In tab mode the title is set only when this controller's activity is the one
					// currently shown by the current tab group; otherwise the visible title is
					// left alone.
					RalravoActivityGroup TabGroupActivity = (RalravoActivityGroup) DashboardActivity
							.getINSTANCE().getCurrentActivity();
					Activity cact = this.getActivity();
					if (TabGroupActivity != null) {
						Activity act = TabGroupActivity
								.getLocalActivityManager()
								.getCurrentActivity();
						if (cact == act) {
							if (getLabel() == null) {
								if (module != null)
									actionBar1.setTitle(module.getTitle());
							} else {
								actionBar1.setTitle(getLabel());
							}
						}
					}
				} else {
					if (getLabel() == null) {
						if (module != null)
							actionBar1.setTitle(module.getTitle());
					} else {
						actionBar1.setTitle(getLabel());
					}
				}
			}

			RalravoWebView web = (RalravoWebView) getActivity().findViewById(
					R.id.htmlView);
			Map<String, String> headers = new HashMap<String, String>();
			// The session token is sent as a request header on each load.
			headers.put("token", CoreContext.getInstance().getSessionToken());
			if (module != null)
				web.setLabel(module.getTitle());
			// A null URL at initialize time gets a second read from the intent here.
			if (url == null)
				url = getURL();
			web.loadUrl(url, headers);
		}
	}

	@Override
	public void disengage() {
		super.disengage();
	}

	@Override
	public Object getModule() {
		Bundle b = getActivity().getIntent().getExtras();
		com.sybetix.android.database.model.Module module = null;

		if (b == null) {

		} else {
			String id = b.getString("MODULE_ID");
			module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(id);
		}
		return module;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getData() {
		return this.data;
	}

	private String getURL() {
		Bundle b = getActivity().getIntent().getExtras();

		String url = null;

		if (b == null) {

		} else {
			url = b.getString("URL");
		}
		return url;
	}
	private String getLabel() {
		Bundle b = getActivity().getIntent().getExtras();

		String url = null;

		if (b == null) {

		} else {
			url = b.getString("LABEL");
		}
		return url;
	}
	@Override
	public void handlePermission(int requestCode, String[] permissions,
			int[] grantResults) {


	}
}
