/*
 * Carries one price entry: ids, timestamps as text, a description, a numeric value with a unit
 * count, a currency and preformatted display strings. Values come in through plain setters.
 * toString renders them as a JSON object and nests the currency by parsing the currency's own
 * string form.
 */
package com.ralravo.android.consumeraccount.domainmodel;

import java.io.Serializable;

import org.json.JSONObject;

public class Prices implements Serializable{
    private long id;
    private long businessId;
    private long applicationId;
    private String createdOn;
    private String updatedOn;
    private String description;
    private int unitCount;
    private String valueFormatted;
    private String unitFormatted;
    /**
     * Raw amount; the formatted string fields are set on their own and nothing here derives them
     * from this value.
     */
    private double value;
    private String unitValueFormatted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * toString needs this object's own toString to produce the text of a JSON object.
     */
    private Currency currency;

    public String getValueFormatted() {
        return valueFormatted;
    }

    public void setValueFormatted(String valueFormatted) {
        this.valueFormatted = valueFormatted;
    }

    public String getUnitFormatted() {
        return unitFormatted;
    }

    public void setUnitFormatted(String unitFormatted) {
        this.unitFormatted = unitFormatted;
    }

    public String getUnitValueFormatted() {
        return unitValueFormatted;
    }

    public void setUnitValueFormatted(String unitValueFormatted) {
        this.unitValueFormatted = unitValueFormatted;
    }

    @Override
    public String toString() {
        // response stays null until the currency text parses. A null currency
        // (NullPointerException) or currency text that is not a JSON object is caught, and
        // String.valueOf then returns the text "null".
        JSONObject response=null;
        try {
            // The currency's string form is parsed as is.
            JSONObject json = new JSONObject(currency.toString());
            // A failure after this point, such as put rejecting a NaN or infinite value, returns
            // only the fields put so far.
            response = new JSONObject();
            response.put("id", id);
            response.put("businessId", businessId);
            response.put("applicationId", applicationId);
            // Null text fields such as createdOn leave no key, because JSONObject.put with a null
            // value removes the mapping.
            response.put("createdOn", createdOn);
            response.put("updatedOn", updatedOn);
            response.put("description", description);
            response.put("value", value);
            response.put("unitCount", unitCount);
            response.put("currency", json);
            response.put("valueFormatted", valueFormatted);
            response.put("unitValueFormatted", unitValueFormatted);
        }catch (Exception e){
            e.printStackTrace();
        }
        return String.valueOf(response);
    }
}
