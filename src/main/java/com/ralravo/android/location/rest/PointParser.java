/*
 * Reads latitude and longitude from a JSON object into a Point and keeps both as strings. The
 * point is then inserted or replaced through the database session and returned.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Point;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PointParser implements IJsonObjectParser<Point> {

	@Override
	public Point parse(Object parent, JSONObject jsonObj) {
		final Point point = new Point();
		
		try {
			final Iterator<String> iter = jsonObj.keys();
			while (iter.hasNext()) {
				final String key = iter.next();
				
				if (jsonObj.isNull(key)) { continue; }
				
				if (key.equalsIgnoreCase("latitude")) {
					point.setLatitude(jsonObj.getString(key));
				} else if (key.equalsIgnoreCase("longitude")) {
					point.setLongitude(jsonObj.getString(key));
				} 
			}

		} catch (JSONException e) {
			// The exception is printed and swallowed, so the point is still saved and returned
			// with whatever fields were read before the failure.
			e.printStackTrace();
		}
		
		// Runs even when parsing failed, and also when neither key was present.
		DatabaseContext.getInstance().getDaoSession().getPointDao().insertOrReplace(point);

		return point;
	}

}
