/*
 * Maps a page JSON onto a Page row. The row with the matching "id" is reused or a new one is
 * inserted, type, template and title are copied when present, and the page is linked to its parent
 * through setParentListIfApplicaple. ModuleParser drives it for a module's "pages", and it in turn
 * feeds each entry of "objects" to an ObjParser carrying the same needHtml flag.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Obj;
import com.sybetix.android.database.model.Page;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON object parser for Page object. */
public class PageParser implements IJsonObjectParser<Page> {

	/**
	 * Built in the constructors after needHtml is set, so ObjParser and its ElementParser get that
	 * value.
	 */
	private JsonListObjectParser<Obj> objListParser;
	private boolean needHtml = false;

	public PageParser() {
		objListParser = new JsonListObjectParser<Obj>(new ObjParser(needHtml), "objects");
	}

	public PageParser(boolean needHtml) {
		this.needHtml = needHtml;
		objListParser = new JsonListObjectParser<Obj>(new ObjParser(this.needHtml), "objects");
	}

	@Override
	public Page parse(Object parent, JSONObject jsonObj) throws JSONException {

		Page page = null ;

		try {
			if (jsonObj.has("id")) {
				page = DatabaseContext.getInstance().getDaoSession().getPageDao()
						.load(jsonObj.getString("id"));    					
			}

			// A missing row is inserted before the fields are set, so the objects parsed below
			// have a stored page to refer to.
			if (page == null) {
				page = new Page();
				page.setId(jsonObj.getString("id"));
				DatabaseContext.getInstance().getDaoSession().getPageDao().insert(page);    
			}

			if (jsonObj.has("type")) {   
				page.setType(jsonObj.getString("type"));
			}

			if (jsonObj.has("template")) {   
				page.setTemplate(jsonObj.getString("template"));
			}

			if (jsonObj.has("title")) {   
				page.setTitle(jsonObj.getString("title"));
			}

			if (parent != null)  {
				page.setParentListIfApplicaple(parent, page);
			}

			// Old Obj rows are deleted and the list is reset before the new objects are parsed
			// with this page as parent and added, so the list follows the array.
			if (jsonObj.has("objects") && jsonObj.getJSONArray("objects") != null) {
				deleteAllObjects(page.getObjects());
				page.resetObjects();
				page.getObjects().addAll(objListParser.parse(page, jsonObj.getJSONArray("objects")));
			}
		} catch (JSONException e) {
			// A JSON type error is printed and the remaining steps are skipped; the update below
			// still stores whatever was set.
			e.printStackTrace();
		}    	

		DatabaseContext.getInstance().getDaoSession().getPageDao().update(page);
		return page;
	}
	
    /**
     * Deletes each obj's row through ObjDao, leaving the list for the caller to reset.
     */
    private void deleteAllObjects(List<Obj> objects) {
    	for (Iterator<Obj> iterator = objects.iterator(); iterator.hasNext(); )
        {
            Obj obj = iterator.next();
    		DatabaseContext.getInstance().getDaoSession().getObjDao().delete(obj);            
        }
	}
}
