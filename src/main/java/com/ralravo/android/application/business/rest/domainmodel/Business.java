/*
 * Gson-mapped model of a business record from the REST API. It holds the business's own
 * identifiers and flags together with a nested Application summary, a list of Channel summaries,
 * prices and an icon. Fields are bound to JSON keys through @SerializedName, except
 * applicationLock, which has no annotations and is reached through its accessors. Unlike
 * Application, it defines no equals or hashCode, so instances compare by identity.
 */
package com.ralravo.android.application.business.rest.domainmodel;

import com.ralravo.android.application.channel.rest.Channel;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.sybetix.android.database.model.ImageContent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Business implements Serializable {


    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("channelId")
    @Expose
    private Long channelId;
    /**
     * Mapped from the JSON key "secret", the same key that Application maps to businessSecret
     * rather than to its own secret field.
     */
    @SerializedName("secret")
    @Expose
    private String secret;

    @SerializedName("applicationId")
    @Expose
    private Long applicationId;
    /**
     * Has no initializer, unlike Application's flag with the same key, so a response without
     * "signinEnabled" leaves it null; procedureEnabled below also starts null.
     */
    @SerializedName("signinEnabled")
    @Expose
    private Boolean signinEnabled;

    @SerializedName("procedureEnabled")
    @Expose
    private Boolean procedureEnabled;

    public boolean isProcedureEnabled() {
        return procedureEnabled;
    }

    /**
     * Takes a primitive, so a value stored through this setter is always true or false.
     */
    public void setProcedureEnabled(boolean procedureEnabled) {
        this.procedureEnabled = procedureEnabled;
    }


    @SerializedName("appCode")
    @Expose
    private String appCode;
    @SerializedName("appType")
    @Expose
    private String appType;
    @SerializedName("lock")
    @Expose
    private String lock;
    @SerializedName("label")
    @Expose
    private String label;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }







    private String applicationLock;
    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Parsed as a full Application, so it follows that class's key mapping, including "code" for
     * its secret and true defaults for its absent flags.
     */
    @SerializedName("applicationSummary")
    @Expose
    private Application applicationSummary;

    /**
     * Stays null, not empty, when the JSON has no "channelSummary" key; prices below behaves the
     * same way.
     */
    @SerializedName("channelSummary")
    @Expose
    private List<Channel> channelSummary = null;

    @SerializedName("prices")
    @Expose
    private List<Prices> prices = null;




    @SerializedName("iconContent")
    @Expose
    private ImageContent iconContent;


    public List<Prices> getPrices() {
        return prices;
    }


    public void setPrices(List<Prices> prices) {
        this.prices = prices;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Application getApplicationSummary() {
        return applicationSummary;
    }

    public void setApplicationSummary(Application applicationSummary) {
        this.applicationSummary = applicationSummary;
    }

    public List<Channel> getChannelSummary() {
        return channelSummary;
    }

    public void setChannelSummary(List<Channel> channelSummary) {
        this.channelSummary = channelSummary;
    }

    public String getApplicationLock() {
        return applicationLock;
    }

    public void setApplicationLock(String applicationLock) {
        this.applicationLock = applicationLock;
    }

    public ImageContent getIconContent() {
        return iconContent;
    }

    public void setIconContent(ImageContent iconContent) {
        this.iconContent = iconContent;
    }

    public Boolean getSigninEnabled() {
        return signinEnabled;
    }

    public void setSigninEnabled(Boolean signinEnabled) {
        this.signinEnabled = signinEnabled;
    }
}
