/*
 * Turns one web JSON object into a Web, setting endpoint, type, targetType and contentType when
 * present, and writes it to the local database before returning it.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Web;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 
 * A Class to parse the Web JSON Object
 * 
 *****************************************************************/
public class WebParser implements IJsonObjectParser<Web> {

    @Override
    public Web parse(Object parent, JSONObject jsonObj) throws JSONException {
        Web web = new Web();
        // A JSONException on any key is caught and printed, so fields read before it keep their
        // values, later ones stay unset, and the partly filled Web is still stored.
        try {
            if (jsonObj.has("endpoint"))
                web.setEndpoint(jsonObj.getString("endpoint"));

            if (jsonObj.has("type"))
                web.setType(jsonObj.getString("type"));

            if (jsonObj.has("targetType"))
                web.setTargetType(jsonObj.getString("targetType"));

            if (jsonObj.has("contentType"))
                web.setContentType(jsonObj.getString("contentType"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // caching in database
        DatabaseContext.getInstance().getDaoSession().getWebDao().insertOrReplace(web);
        return web;
    }

}
