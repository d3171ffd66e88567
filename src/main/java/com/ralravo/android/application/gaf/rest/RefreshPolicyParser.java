/*
 * Creates a RefreshPolicy from the "manual" flag, links it to a parent when one is given, and
 * stores it with insertOrReplace; ModuleParser passes a null parent and updates the row after
 * setDependent.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.RefreshPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshPolicyParser implements IJsonObjectParser<RefreshPolicy> {

	@Override
	public RefreshPolicy parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		RefreshPolicy refreshPolicy = new RefreshPolicy();

		// Only a malformed "manual" value can throw here; it is printed and the policy is still
		// stored with the flag unset.
		try {
			if (jsonObj.has("manual")) {
				refreshPolicy.setManual(jsonObj.getBoolean("manual"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (parent != null)  {
			refreshPolicy.setParentListIfApplicaple(parent, refreshPolicy);
		}
		
		// insertOrReplace makes the row exist before the caller's DAO update.
		DatabaseContext.getInstance().getDaoSession().getRefreshPolicyDao().insertOrReplace(refreshPolicy);		

		return refreshPolicy;
	}

}
