/*
 * Turns one widget JSON object into a Widget by reading its id, title and code, then saves it with
 * insertOrReplace. When an "inputs" array is present, it clears the widget's inputs and parses
 * each element with WidgetInputParser, which saves every input as well. A JSONException is
 * printed, and the partly built widget is still saved and returned.
 */
package com.sybetix.android.document.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Widget;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetParser implements IJsonObjectParser<Widget> {

	
	@Override
	public Widget parse(Object parent, JSONObject jsonObj) 
			throws JSONException {


		Widget widget = new Widget();
		try {
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (jsonObj.isNull(key)) continue;

				if (key.equalsIgnoreCase("id")) {
					widget.setId(jsonObj.getLong(key));
				} else if (key.equalsIgnoreCase("title")) {
					widget.setTitle(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("code")) {
					widget.setCode(jsonObj.getString(key));
				} 
			}
			
			// Inputs are reset only when the key exists; without "inputs" the widget's current
			// inputs are left as they are.
			if (jsonObj.has("inputs") && jsonObj.getJSONArray("inputs")!=null) {
			    //very important to refresh the list.
				widget.resetInputs(); 
				new JsonListObjectParser<>(
						new WidgetInputParser(),
						"input")
				.parse(widget, jsonObj.getJSONArray("inputs"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		DatabaseContext.getInstance().getDaoSession().getWidgetDao().insertOrReplace(widget);

		return widget;
	}
}
