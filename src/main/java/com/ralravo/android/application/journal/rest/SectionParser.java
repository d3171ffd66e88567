/*
 * Builds a stored Section from JSON. It loads the row by id or inserts a new one, then copies the
 * recognized keys. It replaces the section's pages from the "li" array through PageParser, takes
 * the title from a nested sectionTemplate when present, links the section to the parent list and
 * updates the row. The pages are parsed with the section as the parent argument.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Section;
import com.sybetix.android.database.model.SectionPage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SectionParser implements IJsonObjectParser<Section> {

	/**
	 * Created once per SectionParser and reused for every section it parses.
	 */
	private JsonListObjectParser<SectionPage> pagesListParser = new JsonListObjectParser<SectionPage>(new PageParser(), "Page");

	@Override
	public Section parse(Object parent, JSONObject jsonObj) throws JSONException {
		
		Section section = null;
		
		String key;
		// Stays 0 when the JSON has no "id" key, and the new section is then inserted with id 0.
		long id = 0;
		
		
		
		if(jsonObj.has("id")){
								
			id = jsonObj.getLong("id");
						
			section = DatabaseContext.getInstance()
					.getDaoSession().getSectionDao()
					.load(id);
		}
		
		if (section == null){
			
			section = new Section();
			
			section.setId(id);
			
			DatabaseContext.getInstance().getDaoSession().getSectionDao().insert(section);
		}
		
		Iterator<String> keys = jsonObj.keys();
		
		while(keys.hasNext()){
			key = keys.next();
			
			if (jsonObj.isNull(key))
				continue;
			
			if (key.equalsIgnoreCase("id")){				
				section.setId(jsonObj.getLong(key));				
			}
			
			else if (key.equalsIgnoreCase("businessId")){
				section.setBusinessId(jsonObj.getLong(key));
			}
			
			else if (key.equalsIgnoreCase("createdOn")){				
				section.setCreatedOn(jsonObj.getString(key));
			}
			else if (key.equalsIgnoreCase("updatedOn")){
				section.setUpdatedOn(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("code")){
				section.setCode(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("name")){
				section.setName(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("title")){
				section.setTitle(jsonObj.getString(key));
			}
			
			else if (key.equalsIgnoreCase("li")){
				
				
				// "li" replaces the section's pages. Both resets run before the parsed pages are
				// added.
				section.reset();
				section.resetPages();
				
				// The section is passed as parent so that PageParser can link each page through
				// setParentListIfApplicaple.
				section.getPages().addAll(pagesListParser.parse(section, jsonObj.getJSONArray(key)));
			}
			
		}
		
		// Runs after the key loop, so sectionName overrides any "title" key. For example, title
		// "A" with sectionName "B" leaves the title "B". A missing sectionName makes getString
		// throw, and the section row is then not updated.
		if (jsonObj.has("sectionTemplate")) {
			
			JSONObject obj = jsonObj.getJSONObject("sectionTemplate");
			section.setTitle(obj.getString("sectionName"));
			
		}
		
		section.setParentListIfApplicaple(parent, section);
		
		// Written last, after the template title and the parent link are set.
		DatabaseContext.getInstance().getDaoSession().getSectionDao().update(section);
		
		return section;
	}

}
