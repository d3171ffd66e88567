/*
 * Loads an Element by id, or inserts a new one stamped with the current time. It copies the JSON
 * fields present onto the element and links it to the parent object when one is given. It also
 * parses an optional image content object, which it attaches and saves. The element row is updated
 * at the end even when a JSONException was caught, so a partly filled element is still saved.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.ImageContent;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementParser implements IJsonObjectParser<Element>{

	private boolean needHtml;
	public ElementParser(){
		this.needHtml=false;
	}
	
	public ElementParser(boolean needHtml){
		this.needHtml=needHtml;
	}
	
	@Override
	public Element parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		// This default object is replaced by load when an id is present.
		Element element=new Element();
		
		try
		{
			if (jsonObj.has("id")) {
				 element = DatabaseContext.getInstance().getDaoSession().getElementDao()
						.load(jsonObj.getLong("id"));
			}
			// element is null only when an id was given but no row exists. Without an id, the
			// unsaved default element is filled instead.
			if (element == null) {
				element = new Element();
				element.setId(jsonObj.getLong("id"));
				// createdOn is set only on insert, so parsing an existing element keeps its first
				// creation time.
				element.setCreatedOn(new Date());
				DatabaseContext.getInstance().getDaoSession().getElementDao().insert(element);
			} 
			
			// Priority comes from the key prioriy, exactly as spelled.
			if (jsonObj.has("prioriy")) {
				element.setPriority(jsonObj.getInt("prioriy"));
			}
			if (jsonObj.has("type")) {
				element.setType(jsonObj.getString("type"));
			}
			if (jsonObj.has("moduleId")) {
				element.setModuleId(jsonObj.getString("moduleId"));
			}
			if (jsonObj.has("label")) {
				element.setLabel(jsonObj.getString("label"));
			}
			if (jsonObj.has("caption")) {
				element.setCaption(jsonObj.getString("caption"));
			}
			if(jsonObj.has("navModuleId")){
				element.setNavModuleId(jsonObj.getString("navModuleId"));
			}
			if(jsonObj.has("url")){
				element.setUrl(jsonObj.getString("url"));
			}
			if(jsonObj.has("html")){
				element.setHtml(jsonObj.getString("html"));
			}
			//Reverse mapping from the element to its parent
			if(parent != null){
				element.setParentListIfApplicaple(parent, element);
			}
			
			if (jsonObj.has("content")) {
				// getJSONObject throws if content is not an object. The catch then skips the
				// content, but the element is still updated.
				if (jsonObj.getJSONObject("content") != null) {
					ImageContentParser imageContentParser = new ImageContentParser();
					ImageContent content = imageContentParser.parse(null, jsonObj.getJSONObject("content"));
					
					element.setDependent(content);
					DatabaseContext.getInstance().getDaoSession().getImageContentDao().update(content);
				}
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		DatabaseContext.getInstance().getDaoSession().getElementDao().update(element);

		return element;

	}

}
