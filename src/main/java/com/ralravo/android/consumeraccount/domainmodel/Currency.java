/*
 * Serializable currency record whose toString builds a JSON object of id, symbol, name and
 * description.
 */
package com.ralravo.android.consumeraccount.domainmodel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The currency of a price. toString gives the JSON object text, which Prices.toString embeds.
 */
public class Currency implements Serializable {
    private long id;
    private String symbol;
    private String name;
    private String description;

    public void setId(long id) {
        this.id = id;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so an unset symbol, name or
            // description leaves no key.
            json.put("id", id);
            json.put("symbol", symbol);
            json.put("name", name);
            json.put("description", description);
        } catch (JSONException e) {
            // On a JSON error the trace is printed and the keys put so far are returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
