/*
 * Controller for a module screen that opens web content, where the module is read from the
 * database using the MODULE_ID intent extra. initialize binds webViewButton to launchWebContent
 * and, when the NEED_WEB_VIEW_TOP extra is true, launches at once. fetchData runs
 * FetchModuleAction with this controller; fetchAllData and rebindFieldsToUI reload the module and
 * set the banner title. getModule returns the module, so the base class's unauthorized-module
 * checks apply here.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.FetchModuleAction;
import com.ralravo.android.application.ui.activity.RalravoWebActivityBase;
import com.ralravo.android.application.ui.activity.DashboardActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.RalravoActivityGroup;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Web;

/**
 * Controller for a web module. It opens the module's Web content in RalravoWebActivityBase.
 */
public class RalravoWebController extends RalravoControllerBase {

	@Override
	public void initialize(final Activity activity, Bundle savedInstanceState) {
		super.initialize(activity, savedInstanceState);
		// load returns null for an unknown id, and every method here then does nothing with the
		// module.
		String moduleId = activity.getIntent().getExtras().getString("MODULE_ID");
		module = DatabaseContext.getInstance().getDaoSession()
				.getModuleDao().load(moduleId);
		if (module != null) {
			this.module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(module.getId());
		}
		activity.findViewById(R.id.webViewButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				launchWebContent(activity);
			}
		});
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			boolean needLaunch = extras.getBoolean("NEED_WEB_VIEW_TOP", false);
			if(needLaunch)
				launchWebContent(activity);
		}
	}
	private void launchWebContent(Activity activity){
		if (module == null)
			return;
		Web web = module.getWeb();
		String url = null;
		String token = null;
		Intent intent = new Intent(activity, RalravoWebActivityBase.class);
	
		// EXTERNAL endpoints are used as-is. An INTERNAL endpoint is a token turned into a URL and
		// sent with the session token. Any other type uses the endpoint with a null token.
		if(web.getType().equals("EXTERNAL")) {
			url  = web.getEndpoint();
		}else if(web.getType().equals("INTERNAL")){
			url = InitializationApi.getInstance().getWebUrlFromToken(web.getEndpoint());
			token = ConsumerAccountContext.getInstance().getSessionToken();
		}else{
			url  = web.getEndpoint();
		}
		
		intent.putExtra(RalravoWebActivityBase.URL, url);
		intent.putExtra(RalravoWebActivityBase.TOKEN, token);		
		intent.putExtra(RalravoWebActivityBase.LABEL, module.getTitle());
		
		activity.startActivity(intent);
		
	}
	
	@Override
	public void fetchData() {
		if (module != null) {
			FetchModuleAction moduleAction = new FetchModuleAction(module);
			moduleAction.run(this, this);
		}
	}

	@Override
	public void fetchAllData() {
		if (module != null) {
			this.module = DatabaseContext.getInstance().getDaoSession()
					.getModuleDao().load(module.getId());
			rebindFieldsToUI();
		}
	}

	@Override
	public void rebindFieldsToUI() {
		// Unauthorized modules skip the whole rebind, including the base class's session restore.
		if (module != null && ApplicationContext.getInstance().isUnAuthorizedModule(module.getId())){
			return;	
		}
			
		if (module != null) {
			Module freshModule = DatabaseContext.getInstance()
					.getDaoSession().getModuleDao().load(module.getId());
			// The cached module is replaced only when its row still exists, so a deleted row
			// leaves the last loaded copy in place.
			if (freshModule != null) {
				this.module = DatabaseContext.getInstance()
						.getDaoSession().getModuleDao().load(module.getId());
			}
		}
		super.rebindFieldsToUI();

		if (actionBar1 != null && module != null) {
			// In tab mode the banner belongs to the hosting activity, so only the tab whose
			// activity is current sets the title.
			if (navigationMode.equalsIgnoreCase("TAB")) {
				RalravoActivityGroup group = (RalravoActivityGroup) DashboardActivity
						.getINSTANCE().getCurrentActivity();
				Activity cact = getActivity();
				if (group != null) {
					Activity act = group.getLocalActivityManager()
							.getCurrentActivity();
					if (cact == act)
						actionBar1.setTitle(module.getTitle());
				}
			} else
				actionBar1.setTitle(module.getTitle());
			

		}
	}

	@Override
	public void handlePermission(int requestCode, String[] permissions,
                                 int[] grantResults) {

	}

	@Override
	public void engage() {
		// An unauthorized module skips engage entirely, even the base engage.
		if (module == null
				|| !ApplicationContext.getInstance().isUnAuthorizedModule(
						module.getId())) {
			super.engage();
			if (actionBar1 != null && module != null && navigationMode.equalsIgnoreCase("TAB")) {
				actionBar1.setTitle(module.getTitle());
			}

		}
	}
	
	@Override
	public Object getModule() {
		return module;
	}
}
