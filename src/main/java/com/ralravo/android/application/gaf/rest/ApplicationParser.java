/*
 * Rebuilds an Application row from JSON. An existing row with the same id has its modules removed
 * and is deleted, and a new row with that id is inserted. It then copies the scalar fields and
 * records the name in BusinessContext and the code in SessionContext. Finally it parses the global
 * style, and list parsers handle the modules and styleRules arrays with the application as parent.
 * A JSONException is rethrown here, unlike in the sibling parsers.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Application;
import com.sybetix.android.database.model.GlobalStyle;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.StyleRule;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationParser implements IJsonObjectParser<Application>
{
	
	/**
	 * Each list parser is created once per ApplicationParser and reused across parse calls.
	 */
	private JsonListObjectParser<Module> moduleListParser=new JsonListObjectParser<Module>(new ModuleParser(false,true), "modules");
	private JsonListObjectParser<StyleRule> styleListParser=new JsonListObjectParser<StyleRule>(new StyleRuleParser(), "styleRules");

	
	@Override
	public Application parse(Object parent, JSONObject jsonObj)	throws JSONException {
	
		Application  app=null;
		
		try {
			if (jsonObj.has("id")) {
				app = DatabaseContext.getInstance().getDaoSession().getApplicationDao()
						.load(jsonObj.getLong("id"));
			}

			if (app == null) {
				app = new Application();
				// getLong throws when id is missing, so JSON without an id cannot produce an
				// Application.
				app.setId(jsonObj.getLong("id"));
				DatabaseContext.getInstance().getDaoSession().getApplicationDao().insert(app);
			} 
			else
			{
				// Modules are removed before the delete, and a fresh object replaces the loaded
				// one. Fields absent from the new JSON therefore start empty instead of keeping
				// old stored values.
				app.removeModules();
				DatabaseContext.getInstance().getDaoSession().getApplicationDao().delete(app);
				app=new Application();
				app.setId(jsonObj.getLong("id"));
				DatabaseContext.getInstance().getDaoSession().getApplicationDao().insert(app);
		
			}
			// Each field below is copied only when present; because the row is new, absent fields
			// stay at their defaults.
			if (jsonObj.has("syncCount")) {
				app.setSyncCount(jsonObj.getLong("syncCount"));
			}
			if (jsonObj.has("businessId")) {
				app.setBusinessId(jsonObj.getLong("businessId"));
			}
			if (jsonObj.has("description")) {
				app.setDescription(jsonObj.getString("description"));
			}
			if (jsonObj.has("name")) {
				app.setName(jsonObj.getString("name"));
				BusinessContext.getInstance().setLaunchedAppName(String.valueOf(jsonObj.getString("name")));		
			}
			if (jsonObj.has("code")) {
				app.setCode(jsonObj.getString("code"));
				// Parsing also sets the session's app code as a side effect.
				SessionContext.getInstance().setAppCode(jsonObj.getString("code"));

			}
			if (jsonObj.has("appType")) {
				app.setAppType(jsonObj.getString("appType"));
			}
			if (jsonObj.has("platformAndroid")) {
				app.setPlatformAndroid(jsonObj.getBoolean("platformAndroid"));
			}
			if (jsonObj.has("iconImageId")) {
				app.setIconImageId(jsonObj.getLong("iconImageId"));
			}
			if (jsonObj.has("logoImageId")) {
				app.setLogoImageId(jsonObj.getLong("logoImageId"));
			}
			if (jsonObj.has("navigationType")) {
				app.setNavigationType(jsonObj.getString("navigationType"));
			}
			if (jsonObj.has("version")) {
				app.setVersion(jsonObj.getString("version"));					
			}
			if (jsonObj.has("signinEnabled")) {
				app.setSigninEnabled(jsonObj.getBoolean("signinEnabled"));					
			}
			else
			{
				//Sign-in defaults to enabled when the field is absent
				app.setSigninEnabled(true);
			}
			// Leaves syncCount at 0 rather than null when the JSON has none.
			if(app.getSyncCount() == null){
				app.setSyncCount(0L);
			}
			
			if(jsonObj.has("globalStyle")){
				// getJSONObject throws if globalStyle is not an object, and that error is rethrown
				// by the catch below.
				if (jsonObj.getJSONObject("globalStyle") != null) {

					GlobalStyleParser globalStyleParser  =  new GlobalStyleParser();
					GlobalStyle globalStyle = globalStyleParser.parse(null, jsonObj.getJSONObject("globalStyle"));
					
					app.setDependent(globalStyle);
					DatabaseContext.getInstance().getDaoSession()
					.getGlobalStyleDao().update(globalStyle);

				}
			}			
			
			if(jsonObj.has("modules")){
			    if (jsonObj.getJSONArray("modules") != null) {
			    	// The reset runs before the list parser adds the parsed modules with app as
			    	// their parent.
			    	app.resetChildren();
					moduleListParser.parse(app,	jsonObj.getJSONArray("modules"));		
			    }
			}
			
			if(jsonObj.has("styleRules")){
			    if (jsonObj.getJSONArray("styleRules") != null) {
			    	// Same order as the modules: reset first, then parse the rules with app as
			    	// parent.
			    	app.resetStyleRules();
					styleListParser.parse(app,	jsonObj.getJSONArray("styleRules"));		
			    }
			}
			
	
			// Inside the try, so a JSONException earlier skips this update and is passed on to
			// the caller.
			DatabaseContext.getInstance().getDaoSession().getApplicationDao().update(app);

		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		}
		
		return app;
	}

}
