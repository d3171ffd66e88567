package com.ralravo.android.core.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A template class that define an interface that renders a json object node to an object
 *
 * @param <T> The type of object that will be returned from the parse call
 */
public interface IJsonObjectParser<T> {
	
	/**
	 * @param parent
	 * The parent object to the parsing model
	 * @param node
	 * The JSON object to parse
	 * @return The parsed object
	 */
	T parse(Object parent, JSONObject node) throws JSONException;
	
}
