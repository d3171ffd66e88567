/*
 * Maps a subscription JSON object onto a new Subscription. It copies five numeric ids and three
 * string fields, each only when its key is present, and returns the result. Nothing is stored.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Subscription;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionParser implements IJsonObjectParser<Subscription> {

	@Override
	public Subscription parse(Object parent, JSONObject jsonObj)
			throws JSONException {

		Subscription mSubscription = new Subscription();
		// org.json getLong also accepts numeric strings and truncates doubles. A value that cannot
		// be converted throws and ends the reading of the keys that follow.
		try {
			
			if (jsonObj.has("id"))
				mSubscription.setId(jsonObj.getLong("id"));
			if (jsonObj.has("businessId"))
				mSubscription.setBusinessId(jsonObj.getLong("businessId"));
			if (jsonObj.has("applicationId"))
				mSubscription.setApplicationId(jsonObj.getLong("applicationId"));
			if (jsonObj.has("priceId"))
				mSubscription.setPriceId(jsonObj.getLong("priceId"));
			if (jsonObj.has("purchaseId"))
				mSubscription.setPurchaseId(jsonObj.getLong("purchaseId"));
			if (jsonObj.has("type"))
				mSubscription.setType(jsonObj.getString("type"));
			if (jsonObj.has("status"))
				mSubscription.setStatus(jsonObj.getString("status"));
			if (jsonObj.has("description"))
				mSubscription.setDescription(jsonObj.getString("description"));
		} catch (JSONException e) {
			// The exception is printed and not rethrown, so the returned Subscription may be only
			// partly filled, even though parse declares JSONException.
			e.printStackTrace();
		}

		return mSubscription;
	}

}
