/*
 * Builds a Consumer from a JSON object by walking its keys, matching each name case-insensitively
 * and handing nested objects and arrays to the user, profile, role, subscription and preference
 * parsers. Null-valued and unknown keys are skipped. Parsing preferences also rebuilds the
 * favourite-application id collection in ConsumerAccountContext and stores each preference in the
 * database through AppPreferenceParser.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.consumeraccount.domainmodel.Consumer;
import com.ralravo.android.consumeraccount.domainmodel.Subscription;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.model.Role;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerParser implements IJsonObjectParser<Consumer> {

    /**
     * The three list parsers are created once per ConsumerParser and reused on every parse call.
     */
    private JsonListObjectParser<ApplicationPreference> prefListParser = new JsonListObjectParser<ApplicationPreference>(
            new AppPreferenceParser(), "ApplicationPreference");

    private JsonListObjectParser<Role> roleListParser = new JsonListObjectParser<Role>(
            new RoleParser(), "roles");

    private JsonListObjectParser<Subscription> subscriptionListParser = new JsonListObjectParser<Subscription>(
            new SubscriptionParser(), "subscriptions");

    @Override
    public Consumer parse(Object parent, JSONObject jsonObj) {
        Consumer consumer = new Consumer();

        try {
            // JSONObject key order is not fixed, so a JSONException on one key stops the loop at a
            // point that can vary; the partly filled consumer is still returned.
            Iterator<String> keys = jsonObj.keys();

            while (keys.hasNext()) {
                String key = keys.next();

                if (!jsonObj.isNull(key)) {

                    if (key.equalsIgnoreCase("id")) {
                        consumer.setId(jsonObj.getInt(key));
                    } else if (key.equalsIgnoreCase("businessId")) {
                        consumer.setBusinessId(jsonObj.getLong(key));
                    } else if (key.equalsIgnoreCase("externalId")) {
                        consumer.setExternalId(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("timestamp")) {
                        consumer.setTimestamp(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("user")) {
                        consumer.setUser(new UserParser().parse(null, jsonObj.getJSONObject(key)));
                    } else if (key.equalsIgnoreCase("profile")) {
                        consumer.setProfile(new ProfileParser().parse(null, jsonObj.getJSONObject(key)));
                    } else if (key.equalsIgnoreCase("roles")) {
                        // Only the role list gets the consumer as parent. addAll appends to the
                        // consumer's lists rather than replacing them.
                        consumer.getRoles().addAll(roleListParser.parse(consumer, jsonObj.getJSONArray(key)));
                    } else if (key.equalsIgnoreCase("subscriptions")) {
                        consumer.getSubscription().addAll(subscriptionListParser.parse(null, jsonObj.getJSONArray(key)));
                    } else if (key.equalsIgnoreCase("provider")) {
                        consumer.setProvider(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("applicationPreferences")) {
                        // Cleared before the preference list is parsed because AppPreferenceParser
                        // adds each favourite id to this collection; without the clear, ids from
                        // an earlier consumer would remain. A response without
                        // applicationPreferences leaves the collection untouched.
                        ConsumerAccountContext.getInstance().getFavAppIds().clear();
                        consumer.getApplicationPreferences().addAll(prefListParser.parse(null, jsonObj.getJSONArray(key)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return consumer;
    }
}
