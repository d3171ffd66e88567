/*
 * Turns a module JSON object into a persisted Module row, reusing the stored row with the same
 * "id" or inserting a new one, then copying each scalar field the JSON carries. Each nested
 * section, such as navigation, web, catalog, form or access, goes through its own parser, is
 * handed to setDependent and is written back through its own DAO. Pages are rebuilt through the
 * PageParser, ObjParser and ElementParser chain, while "children" recurse into this same parser,
 * so the needHtml value chosen at construction reaches pages and forms at every depth. A final
 * ModuleDao update stores the filled module.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.catalog.services.rest.CatalogParser;
import com.ralravo.android.catalog.services.rest.ClassificationParser;
import com.ralravo.android.catalog.services.rest.ContactParser;
import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ARS;
import com.sybetix.android.database.model.Access;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.Form;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Navigation;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.RefreshPolicy;
import com.sybetix.android.database.model.Web;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module json parser.
 */
public class ModuleParser implements IJsonObjectParser<Module> {

    /**
     * Built with this parser as the item parser, so modules nested under "children" are parsed
     * recursively with the same needHtml and needRefetch settings.
     */
    private JsonListObjectParser<Module> moduleListParser = new JsonListObjectParser<Module>(this, "children");
    /**
     * Assigned in each constructor only after needHtml is set, so the PageParser inside it sees
     * the final flag.
     */
    private JsonListObjectParser<Page> pageListParser;
    private boolean needHtml = false;
    private boolean needRefetch;

    /**
     * Keeps needHtml false, so pages and forms are parsed without it.
     */
    public ModuleParser() {
    	pageListParser = new JsonListObjectParser<Page>(new PageParser(needHtml), "pages");
    }
    
    /**
     * Sets both flags; needHtml then flows to PageParser here and to FormParser inside parse.
     */
    public ModuleParser(boolean needHtml, boolean needRefetch) {
    	this.needHtml = needHtml;
    	this.needRefetch = needRefetch;
    	pageListParser = new JsonListObjectParser<Page>(new PageParser(needHtml), "pages");
    }
    
    public ModuleParser(boolean needHtml) {
    	this.needHtml = needHtml;
    	pageListParser = new JsonListObjectParser<Page>(new PageParser(this.needHtml), "pages");
    }    
    
    @Override
    public Module parse(Object parent, JSONObject jsonObj) throws JSONException {
    	Module module = null;                 
    	try {
    		// A JSON object with an "id" is matched against the stored row of that id, and the
    		// load result decides between inserting and reusing.
    		if (jsonObj.has("id")) {
    			module = DatabaseContext.getInstance().getDaoSession().getModuleDao()
    					.load(jsonObj.getString("id"));    					
    		}	

    		// A new module is inserted before its fields and sub-objects are set, so the row
    		// exists when dependents and pages refer to it and the closing update has a row to
    		// write. A reused row is marked unfetched again.
    		if (module == null) {   		
    			module = new Module();
               	module.setId(jsonObj.getString("id")); 
   				DatabaseContext.getInstance().getDaoSession().getModuleDao().insert(module);	    			   
    		} else {
    			module = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
    			module.setIsFetched(false); //unfetched from server.   			
    		}

    		// Each scalar is copied only when its key is present, so a key the server leaves out
    		// keeps the value already stored on a reused row.
    		if (jsonObj.has("syncCount")) {   
    			module.setSyncCount(jsonObj.getLong("syncCount"));
    		}

    		if (jsonObj.has("name")) {   
    			module.setName(jsonObj.getString("name"));
    		}

    		if (jsonObj.has("title")) {   
    			module.setTitle(jsonObj.getString("title"));
    		}

    		if (jsonObj.has("type")) {   
    			module.setType(jsonObj.getString("type"));
    		}

    		if (jsonObj.has("enabled")) {   
    			module.setEnabled(jsonObj.getBoolean("enabled"));
    		}

    		if (jsonObj.has("priority")) {   
    			module.setPriority(jsonObj.getInt("priority"));
    		}

    		if (jsonObj.has("child")) {   
    			module.setChild(jsonObj.getBoolean("child"));
    		}

    		if (jsonObj.has("url")) {   
    			module.setUrl(jsonObj.getString("url"));
    		}

    		if (jsonObj.has("signinEnabled")) {   
    			module.setSigninEnabled(jsonObj.getBoolean("signinEnabled"));
    		}
    		
    		// When a parent is given, for example the enclosing module while "children" are
    		// parsed, setParentListIfApplicaple links this module to it; search results pass null.
    		if (parent != null)  {
    			module.setParentListIfApplicaple(parent, module);
    		}

    		// Guarantees a non-null syncCount: when neither the JSON nor the stored row supplies
    		// one, it becomes 0.
    		if (module.getSyncCount() == null)  {
    			module.setSyncCount(new Long(0));
    		}

    		// Each nested section is parsed with a null parent, attached through setDependent and
    		// then updated in its own DAO. A key whose value is not a JSON object makes
    		// getJSONObject throw, which lands in the catch below and skips every later step,
    		// including the final module update.
    		if (jsonObj.has("navigation") && jsonObj.getJSONObject("navigation") != null) {
    			Navigation navigation = new NavigationParser()
    			.parse(null, jsonObj.getJSONObject("navigation"));
    			module.setDependent(navigation);
    			DatabaseContext.getInstance().getDaoSession().getNavigationDao().update(navigation);
    		}

    		if (jsonObj.has("refreshPolicy") && jsonObj.getJSONObject("refreshPolicy") != null) {
    			RefreshPolicy refreshPolicy = new RefreshPolicyParser()
    			.parse(null, jsonObj.getJSONObject("refreshPolicy"));
    			module.setDependent(refreshPolicy);
    			DatabaseContext.getInstance().getDaoSession().getRefreshPolicyDao().update(refreshPolicy);
    		}


    		if (jsonObj.has("web") && jsonObj.getJSONObject("web") != null) {
    			Web web = new WebParser()
    			.parse(null, jsonObj.getJSONObject("web"));
    			module.setDependent(web);
    			DatabaseContext.getInstance().getDaoSession().getWebDao().update(web);
    		}

    		if (jsonObj.has("catalog") && jsonObj.getJSONObject("catalog") != null) {
    			Catalog catalog = new CatalogParser()
    			.parse(null, jsonObj.getJSONObject("catalog"));
    			module.setDependent(catalog);
    			DatabaseContext.getInstance().getDaoSession().getCatalogDao().update(catalog);
    		}

    		if (jsonObj.has("arsModule") && jsonObj.getJSONObject("arsModule") != null) {
    			ARS ars = new ARSParser()
    			.parse(null, jsonObj.getJSONObject("arsModule"));
    			module.setDependent(ars);
    			DatabaseContext.getInstance().getDaoSession().getARSDao().update(ars);
    		}

    		if (jsonObj.has("contact") && jsonObj.getJSONObject("contact") != null) {
    			Contact contact = new ContactParser()
    			.parse(null, jsonObj.getJSONObject("contact"));
    			module.setDependent(contact);
    			DatabaseContext.getInstance().getDaoSession().getContactDao().update(contact);
    		}

    		if (jsonObj.has("form") && jsonObj.getJSONObject("form") != null) {
    			// The form parser is the only dependent parser here that receives needHtml.
    			Form form = new FormParser(needHtml)
    			.parse(null, jsonObj.getJSONObject("form"));
    			module.setDependent(form);
    			DatabaseContext.getInstance().getDaoSession().getFormDao().update(form);
    		}

    		if (jsonObj.has("classification") && jsonObj.getJSONObject("classification") != null) {
    			Classification classification = new ClassificationParser()
    			.parse(null, jsonObj.getJSONObject("classification"));
    			module.setDependent(classification);
    			DatabaseContext.getInstance().getDaoSession().getClassificationDao().update(classification);
    		}

    		if (jsonObj.has("access") && jsonObj.getJSONObject("access") != null) {
    			Access access = new AccessParser()
    			.parse(null, jsonObj.getJSONObject("access"));
    			module.setDependent(access);
    			DatabaseContext.getInstance().getDaoSession().getAccessDao().update(access);
    		}

    		if (jsonObj.has("bodyBackgroundContent") && jsonObj.getJSONObject("bodyBackgroundContent") != null) {
    			ImageContent bodyBackgroundContent = new ImageContentParser()
    			.parse(null, jsonObj.getJSONObject("bodyBackgroundContent"));
    			module.setDependent(bodyBackgroundContent);
    			DatabaseContext.getInstance().getDaoSession().getImageContentDao().update(bodyBackgroundContent);
    		}


    		// Pages are replaced rather than merged. Stored Page rows are deleted first, so a page
    		// missing from the new array does not stay in the database; then the list is reset and
    		// refilled with the parsed pages.
    		if (jsonObj.has("pages") && jsonObj.getJSONArray("pages") != null) {
    			deleteAllPages(module.getPages());
    			module.resetPages();
    			module.getPages().addAll(pageListParser.parse(module, jsonObj.getJSONArray("pages")));
    		}

    		// Unlike pages, no child rows are deleted here and the parsed list is not added to the
    		// module; module is only passed as the parent to the list parser, whose return value
    		// is discarded.
    		if (jsonObj.has("children") && jsonObj.getJSONArray("children") != null) {
    			module.resetChildren();
    			moduleListParser.parse(module, jsonObj.getJSONArray("children"));
    		}
    		
    		
    		// New rows reach this point with isFetched unset, and defaulting it to false keeps the
    		// stored flag non-null.
    		if (module.getIsFetched() == null) {
    			module.setIsFetched(false);
    		}    		
	    	if (needRefetch == true) {
	    	} 
    		
    		// Written last so the scalar fields, dependents and reset lists changed above are
    		// stored together.
    		DatabaseContext.getInstance().getDaoSession().getModuleDao().update(module); 
    		
    	} catch (JSONException e) {
			// A JSON type error is only printed; the module is returned as far as it was filled,
			// without the closing update.
			e.printStackTrace();
		}	
  
    	return module;

    }
    
    /**
     * Deletes each page's row through PageDao but leaves the list itself untouched; the caller
     * resets it right afterwards.
     */
    private void deleteAllPages(List<Page> pages) {
    	for (Iterator<Page> iterator = pages.iterator(); iterator.hasNext(); )
        {
            Page page = iterator.next();
    		DatabaseContext.getInstance().getDaoSession().getPageDao().delete(page);            
        }
	}
    

}
