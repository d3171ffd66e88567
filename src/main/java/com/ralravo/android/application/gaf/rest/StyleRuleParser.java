/*
 * Turns one style-rule JSON object into a StyleRule, links it to its parent when one is given, and
 * stores it in the local database before returning it.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.StyleRule;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************
 * 
 * A Class to parse the StyleRule JSON Object
 * 
 *****************************************************************/
public class StyleRuleParser implements IJsonObjectParser<StyleRule> {

    @Override
    public StyleRule parse(Object parent, JSONObject jsonObj) throws JSONException {
        StyleRule rule = new StyleRule();
        try {
            // Each key is optional and a missing key leaves its field unset; keys are read in this
            // order, so a bad "value" also leaves selector and imageId unset.
            if (jsonObj.has("name"))
                rule.setName(jsonObj.getString("name"));
            if (jsonObj.has("value"))
                rule.setValue(jsonObj.getString("value"));
            if (jsonObj.has("selector"))
                rule.setSelector(jsonObj.getString("selector"));
            if (jsonObj.has("imageId"))
                rule.setImageId(jsonObj.getLong("imageId"));

        } catch (JSONException e) {
            // The JSONException is only printed, so a partly filled rule still goes on to parent
            // linking and caching.
            e.printStackTrace();
        }

        // check and set the parentList
        if (parent != null) {
            rule.setParentListIfApplicaple(parent, rule);
        }

        // caching in Database
        DatabaseContext.getInstance().getDaoSession().getStyleRuleDao().insertOrReplace(rule);
        return rule;
    }

}
