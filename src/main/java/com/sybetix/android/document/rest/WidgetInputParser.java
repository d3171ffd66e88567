/*
 * Turns one widget input JSON object into a WidgetInput and saves it to the local database. Known
 * keys are matched case-insensitively, keys with null values are skipped, and unknown keys are
 * ignored. When a parent is given, the input is handed to it through setParentListIfApplicaple.
 * WidgetParser uses this class through JsonListObjectParser for a widget's "inputs" array.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.WidgetInput;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetInputParser implements IJsonObjectParser<WidgetInput> {

	
	@Override
	public WidgetInput parse(Object parent, JSONObject jsonObj) 
			throws JSONException {


		WidgetInput input = new WidgetInput();
		// A JSONException, such as a "maxLength" that is not a number, only stops reading further
		// keys and skips the parent link. It is caught here, and the partly filled input is still
		// saved and returned.
		try {
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (jsonObj.isNull(key)) continue;

				if (key.equalsIgnoreCase("id")) {
					input.setId(jsonObj.getLong(key));
				} else if (key.equalsIgnoreCase("title")) {
					input.setTitle(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("label")) {
					input.setLabel(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("isPageSubmit")) {
					input.setIsPageSubmit(jsonObj.getBoolean(key));
				} else if (key.equalsIgnoreCase("type")) {
					input.setType(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("required")) {
					input.setRequired(jsonObj.getBoolean(key));
				} else if (key.equalsIgnoreCase("enabled")) {
					input.setEnabled(jsonObj.getBoolean(key));
				} else if (key.equalsIgnoreCase("code")) {
					input.setCode(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("maxLength")) {
					input.setMaxLength(jsonObj.getInt(key));
				}
			}
			
			if (parent!=null) {
				input.setParentListIfApplicaple(parent, input);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		DatabaseContext.getInstance().getDaoSession().getWidgetInputDao().insertOrReplace(input);

		return input;
	}
}
