/*
 * Turns a JSON array into a list by passing each element, as a JSON object, to the item parser
 * with the same parent, keeping array order.
 */
package com.ralravo.android.core.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonListObjectParser<T> implements IJsonListParser<List<T>>
{
	// The JSON Node name for the item
	private String itemNodeName;
	// The parser to parse item content
	private IJsonObjectParser<T> itemParser;
	
	public JsonListObjectParser(IJsonObjectParser<T> itemParser, String itemNodeName)
	{
		this.itemParser = itemParser;
		this.itemNodeName = itemNodeName;
	}
	
	@Override
	public List<T> parse(Object parent, JSONArray jsonList) throws JSONException
	{
		List<T> list = new ArrayList<T>();
		
		JSONObject jsonObj;
		if (jsonList.length() > 0)
		{
			for (int i = 0; i < jsonList.length(); i++)
			{
				// An element that is not an object throws JSONException and fails the whole parse.
				jsonObj = jsonList.getJSONObject(i);
				list.add(itemParser.parse (parent, jsonObj));
			}
		}
		return list;
	}
}
