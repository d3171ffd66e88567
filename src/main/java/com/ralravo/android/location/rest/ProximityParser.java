/*
 * Reads a proximity JSON object into a Proximity: the distance from center as a string, the
 * withinBounds flag, and an optional nested point. The proximity is inserted or replaced through
 * the database session before its point is parsed and attached. PointParser saves the point
 * itself.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Point;
import com.sybetix.android.database.model.Proximity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ProximityParser implements IJsonObjectParser<Proximity> {

	@Override
	public Proximity parse(Object parent, JSONObject jsonObj) {
		final Proximity proximity = new Proximity();
		
		try {
			final Iterator<String> iter = jsonObj.keys();
			while (iter.hasNext()) {
				final String key = iter.next();
				
				if (jsonObj.isNull(key)) { continue; }
				
				if (key.equalsIgnoreCase("distanceFromCenter")) {
					proximity.setDistanceFromCenter(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("withinBounds")) {
					proximity.setWithinBounds(jsonObj.getBoolean(key));
				} 
			}
			
			// The proximity is saved here, before the nested point is set on it.
			DatabaseContext.getInstance().getDaoSession().insertOrReplace(proximity);
			
			// has() guards getJSONObject, which throws when the key is missing; a point that is
			// not an object throws and is caught below, so the proximity comes back without a
			// point.
			if (jsonObj.has("point") && jsonObj.getJSONObject("point") != null) {
				final JSONObject pointJSONObj = jsonObj.getJSONObject("point");
				final PointParser pointParser = new PointParser();
				final Point point = pointParser.parse(null, pointJSONObj);
				proximity.setPoint(point);
			}
		} catch (JSONException e) {
			// Errors are printed and swallowed, so a Proximity is always returned, possibly with
			// only some of its fields set.
			e.printStackTrace();
		}

		return proximity;
	}

}
