/*
 * Turns a JSON object into a stored SectionPage. It loads the row with the JSON id, or inserts a
 * new page when none is found, then copies the recognized keys case-insensitively with nulls
 * skipped. Finally it links the page to the parent through setParentListIfApplicaple and updates
 * the row. SectionParser and HighLightSearchTextResponser both reach it through
 * JsonListObjectParser.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.SectionPage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParser implements IJsonObjectParser<SectionPage> {

	@Override
	public SectionPage parse(Object parent, JSONObject jsonObj) throws JSONException {
		
		SectionPage page = null;
		
		String key;
		// Stays 0 when the JSON has no "id" key, and the new page is then inserted with id 0.
		long id = 0;
		
		if(jsonObj.has("id")){
								
			id = jsonObj.getLong("id");
						
			page = DatabaseContext.getInstance()
					.getDaoSession().getSectionPageDao()
					.load(id);
		}
		
		if (page == null){
			
			page = new SectionPage();
			
			page.setId(id);
			
			DatabaseContext.getInstance().getDaoSession().getSectionPageDao().insert(page);
		}
		
		Iterator<String> keys = jsonObj.keys();
		
		while(keys.hasNext()){
			key = keys.next();
			
			if (jsonObj.isNull(key))
				continue;
			
			if (key.equalsIgnoreCase("id")){				
				page.setId(jsonObj.getLong(key));				
			}
			
			else if (key.equalsIgnoreCase("businessId")){
				page.setBusinessId(jsonObj.getLong(key));
			}
			
			else if (key.equalsIgnoreCase("createdOn")){				
				page.setCreatedOn(jsonObj.getString(key));
			}
			else if (key.equalsIgnoreCase("createdByUser")){
				page.setCreatedByUser(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("code")){
				page.setCode(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("name")){
				page.setName(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("title")){
				page.setTitle(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("pageContent")){
				// The JSON key "pageContent" is stored as the page's content.
				page.setContent(jsonObj.getString(key));
			}
			
		}
		
		page.setParentListIfApplicaple(parent, page);
		
		// Runs after the fields and the parent link are set, so one write persists them all.
		DatabaseContext.getInstance().getDaoSession().getSectionPageDao().update(page);
		
		return page;
	}

}
