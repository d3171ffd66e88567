package com.ralravo.android.core.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Provides a means to parse a JSON Array
 * @param <T> The type of object that will be returned from the parse call
 */
public interface IJsonListParser<T> {
    
    /**
     * @param parent The parent object to the parsing model
     * @param node The JSON array to parse
     * @return The parsed result
     * @throws JSONException 
     */
    T parse(Object parent, JSONArray node) throws JSONException;
    
}
