/*
 * Holds an author record that Gson fills by field from JSON, and exposes its three numeric ids as
 * text. Gson writes the Long fields directly, while the string setters parse decimal text and the
 * getters turn the Long back into text.
 */
package com.ralravo.android.consumeraccount.domainmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {
    @SerializedName("applicationId")
    @Expose
    private Long applicationId;
    /**
     * Gson maps the JSON key "id" to this field.
     */
    @SerializedName("id")
    @Expose
    private Long appId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("businessId")
    @Expose
    private Long businessId;

    /**
     * String.valueOf on an unset Long gives the text "null", not a null reference, and the same
     * holds for the other id getters.
     */
    public String getApplicationId() {
        return String.valueOf(applicationId);
    }

    /**
     * Long.parseLong throws NumberFormatException for null or non-decimal text such as "12a"; "42"
     * stores 42, and getApplicationId then returns "42".
     */
    public void setApplicationId(String applicationId) {
        this.applicationId = Long.parseLong(applicationId);
    }

    public String getAppId() {
        return String.valueOf(appId);
    }

    public void setAppId(String appId) {
        this.appId = Long.parseLong(appId);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBusinessId() {
        return String.valueOf(businessId);
    }

    public void setBusinessId(String businessId) {
        this.businessId = Long.parseLong(businessId);
    }

}
