/*
 * Builds a GeoRegionPolicy from JSON, copies its event and notify frequency, links it to the
 * GeoData it belongs to and saves it. Every call starts from a new object, and no stored row is
 * looked up.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.GeoData;
import com.sybetix.android.database.model.GeoRegionPolicy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoRegionPolicyParser implements IJsonObjectParser<GeoRegionPolicy> {

	@Override
	public GeoRegionPolicy parse(Object ref, JSONObject jsonObj) {

		GeoRegionPolicy gdon = new GeoRegionPolicy();
		try {
			Iterator it = jsonObj.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Null-valued and unlisted keys are skipped; key matching ignores case.
				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("event")) {

						gdon.setEvent(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("notify_frequency")) {

						gdon.setNotify_frequency(jsonObj.getString(key));
					}
				}
			}

		} catch (JSONException e) {
			// After a JSON error the policy is still linked and saved with the fields copied so
			// far.
			e.printStackTrace();
		}

		// Linked to the GeoData it is parsed under, which finds its policies by this id.
		if (ref instanceof GeoData) {
			gdon.setGeoDataId(((GeoData) ref).getId());
		}
		// Saved on every call, even when ref is not a GeoData and no geo data id is set.
		DatabaseContext.getInstance().getDaoSession().getGeoRegionPolicyDao()
				.insertOrReplace(gdon);

		return gdon;
	}
}
