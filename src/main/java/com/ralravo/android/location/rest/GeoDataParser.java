/*
 * Builds a GeoData from JSON, loading the stored row with the same id or creating a new one. It
 * copies the scalar fields and a nested proximity, and links the GeoData to the parent given as
 * ref. It saves the GeoData with insertOrReplace and then replaces its region policies with those
 * in the JSON. BusinessLocationDataParser calls it with a location as ref.
 * GeoRegionsResponseParser calls it with a null ref, which links the region to no parent.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.GeoData;
import com.sybetix.android.database.model.GeoRegionPolicy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoDataParser implements IJsonObjectParser<GeoData> {

	/**
	 * Policy parser shared by every call on this instance.
	 */
	private GeoRegionPolicyParser geoPolicyParser = new GeoRegionPolicyParser();
	/**
	 * Parses the geoRegionPolicy array with the GeoData as ref, so each policy gets its geo data
	 * id.
	 */
	private JsonListObjectParser<GeoRegionPolicy> geoPolicyListParser = new JsonListObjectParser<GeoRegionPolicy>(
			geoPolicyParser, "geoRegionPolicy");

	public GeoDataParser() {

	}

	@Override
	public GeoData parse(Object ref, JSONObject jsonObj) {

		GeoData gdon = null;
		try {
			if (jsonObj.has("id")) {
				gdon = DatabaseContext.getInstance().getDaoSession()
						.getGeoDataDao().load(Long.valueOf(jsonObj.getLong("id")));
			}

			// A new GeoData takes the response id so later parses of the same id find this row.
			if (gdon == null) {
				gdon = new GeoData();
				gdon.setId(jsonObj.getLong("id"));
			}

			Iterator it = jsonObj.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Null-valued and unlisted keys are skipped, so stored values survive; matching
				// ignores case.
				if (!jsonObj.isNull(key)) {

					if (key.equalsIgnoreCase("centerLatitude")) {

						gdon.setCenterPtLatitude(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("centerLongitude")) {

						gdon.setCenterPtLongitude(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("radius")) {

						// Read as an int; a number such as 150.7 is truncated to 150 by getInt.
						gdon.setRadius(jsonObj.getInt(key));
					} else if (key.equalsIgnoreCase("type")) {

						gdon.setType(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("createdOn")) {

						gdon.setCreatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("updatedOn")) {

						gdon.setUpdatedOn(jsonObj.getString(key));
					} else if (key.equalsIgnoreCase("proximity")) {
						
						// The nested proximity is parsed and stored by its own parser with a null
						// ref.
						ProximityParser proximityParser = new ProximityParser();
						gdon.setProximity(proximityParser.parse(null, jsonObj.getJSONObject(key)));
						
					} else if (key.equalsIgnoreCase("referenceId1")) {
						
						gdon.setReference_id_1(jsonObj.getString(key));
					}else if (key.equalsIgnoreCase("referenceId2")) {
						
						// Unlike referenceId1, the second and third reference ids are read as
						// ints.
						gdon.setReference_id_2(jsonObj.getInt(key));
					}else if (key.equalsIgnoreCase("referenceId3")) {
						
						gdon.setReference_id_3(jsonObj.getInt(key));
					}else if (key.equalsIgnoreCase("tag")) {
						
						gdon.setTag(jsonObj.getString(key));
					}
				}
			}

			// Only linked to a parent list when a parent is given.
			if (ref != null) {
				gdon.setParentListIfApplicaple(ref, gdon);
			}
			// Saved before the policies are handled, inside the try, so a JSON error before this
			// point leaves the GeoData unsaved.
			DatabaseContext.getInstance().getDaoSession().getGeoDataDao()
					.insertOrReplace(gdon);

			if (jsonObj.has("geoRegionPolicy")
					&& jsonObj.getJSONArray("geoRegionPolicy") != null) {
				// Existing policies are deleted and the cached list reset, so only the ones in this
				// response remain.
				DatabaseContext.getInstance().getDaoSession().getGeoRegionPolicyDao()
						.deleteInTx(gdon.getGeoRegionPolicies());
				gdon.resetGeoRegionPolicies();
				// Each parsed policy is stored with this GeoData's id by GeoRegionPolicyParser.
				geoPolicyListParser.parse(gdon,
						jsonObj.getJSONArray("geoRegionPolicy"));				
			}

		} catch (JSONException e) {
			// Unlike the other parsers here, nothing is saved after a JSON error; whatever state
			// was reached is returned.
			e.printStackTrace();
		}

		return gdon;
	}

}
