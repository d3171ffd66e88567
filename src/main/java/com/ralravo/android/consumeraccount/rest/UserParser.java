/*
 * Maps a user JSON object onto a new User. It copies four account status booleans, a timestamp
 * string and a username, each only when its key is present.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.User;
import com.ralravo.android.core.json.IJsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser implements IJsonObjectParser<User> {

	@Override
	public User parse(Object parent, JSONObject jsonObj) {
		User mUser = new User();

		try {
			// org.json getBoolean accepts true or false, or those words as strings in any case.
			// Any other value throws.
			if (jsonObj.has("accountCredentialsExpired"))
				mUser.setAccountCredentialsExpired(jsonObj
						.getBoolean("accountCredentialsExpired"));
			if (jsonObj.has("accountEnabled"))
				mUser.setAccountEnabled(jsonObj.getBoolean("accountEnabled"));
			if (jsonObj.has("accountExpired"))
				mUser.setAccountExpired(jsonObj.getBoolean("accountExpired"));
			if (jsonObj.has("accountLocked"))
				mUser.setAccountLocked(jsonObj.getBoolean("accountLocked"));
			if (jsonObj.has("timestamp"))
				mUser.setTimestamp(jsonObj.getString("timestamp"));
			if (jsonObj.has("username"))
				mUser.setUsername(jsonObj.getString("username"));

		} catch (JSONException e) {
			// A JSONException is printed here, not rethrown, so the fields after the failing key
			// stay unset and the partly filled User is still returned.
			e.printStackTrace();
		}

		return mUser;
	}

}
