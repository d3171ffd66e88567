package com.ralravo.android.application.business.rest;

import com.ralravo.android.application.business.rest.domainmodel.Business;
import com.ralravo.android.core.json.IJsonObjectParser;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one Business from a JSON object by matching each non-null key, case-insensitively, to a
 * setter and ignoring unknown keys. It holds no state, so one instance can be reused for every
 * element of a list.
 */
public class BusinessParser implements IJsonObjectParser<Business> {

	public BusinessParser() {
		super();
	}

	@Override
	public Business parse(Object parent, JSONObject jsonObj) {
		Business business = new Business();

		String jsonObjKey = null;
		try {
			Iterator<String> keys = jsonObj.keys();
			while (keys.hasNext()) {
				jsonObjKey = keys.next();
				if (jsonObj.isNull(jsonObjKey)) {
					continue;
				}
				// Numeric ids are read with getLong, and a value that cannot be coerced to a long
				// throws JSONException.
				if (jsonObjKey.equalsIgnoreCase("id")) {
					business.setId(jsonObj.getLong(jsonObjKey));
				} else if (jsonObjKey.equalsIgnoreCase("name")) {
					business.setName(jsonObj.getString(jsonObjKey));
				}
				else if (jsonObjKey.equalsIgnoreCase("label")) {
					business.setLabel(jsonObj.getString(jsonObjKey));
				}
				else if (jsonObjKey.equalsIgnoreCase("applicationId")) {
					business.setApplicationId(jsonObj.getLong(jsonObjKey));
				}
				else if (jsonObjKey.equalsIgnoreCase("channelId")) {
					business.setChannelId(jsonObj.getLong(jsonObjKey));
				}
				else if (jsonObjKey.equalsIgnoreCase("appCode")) {
					business.setAppCode(jsonObj.getString(jsonObjKey));
				}
				else if (jsonObjKey.equalsIgnoreCase("lock")) {
					business.setApplicationLock(jsonObj.getString(jsonObjKey));
				}
				else if (jsonObjKey.equalsIgnoreCase("appType")) {
					business.setAppType(jsonObj.getString(jsonObjKey));
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return business;
	}

}
