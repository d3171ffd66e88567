/*
 * Gson-mapped model of an application record exchanged with the REST API; each @SerializedName
 * gives the JSON key that a field is read from and written to. It implements Serializable, and
 * Business embeds one as its applicationSummary. Apart from plain accessors, the only logic is
 * identity: equals and hashCode depend solely on id, so two instances with the same id compare
 * equal whatever their other fields hold.
 */
package com.ralravo.android.application.business.rest.domainmodel;

import com.ralravo.android.consumeraccount.domainmodel.Author;
import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.sybetix.android.database.model.ImageContent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Application implements Serializable {

    @SerializedName("businessId")
    @Expose
    private long businessId;

    /**
     * The JSON key "secret" fills businessSecret, not the field named secret; that field is fed by
     * the key "code" below.
     */
    @SerializedName("secret")
    @Expose
    private String businessSecret;

    @SerializedName("appType")
    @Expose
    private String appType;

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("channelId")
    @Expose
    private Long channelId;

    /**
     * Filled from the JSON key "code", so getSecret and setSecret read and write the value sent as
     * "code", while "secret" goes to businessSecret.
     */
    @SerializedName("code")
    @Expose
    private String secret;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("descriptionSummary")
    @Expose
    private String descriptionSummary;
    @SerializedName("lock")
    @Expose
    private String lock;
    @SerializedName("iconContent")
    @Expose
    private ImageContent iconContent;

    /**
     * Starts null, so when the JSON has no "prices" key getPrices returns null rather than an
     * empty list; authors below behaves the same way.
     */
    @SerializedName("prices")
    @Expose
    private List<Prices> prices = null;
    @SerializedName("authors")
    @Expose
    private List<Author> authors = null;

    @SerializedName("privacy")
    @Expose
    private String privacy;
    @SerializedName("passkey")
    @Expose
    private String passkey;

    @SerializedName("keywords")
    @Expose
    private String keywords;


    /**
     * Defaults to true, and the initializer runs when the object is constructed, so a response
     * without "signinEnabled" leaves the flag true; procedureEnabled below works the same way.
     */
    @SerializedName("signinEnabled")
    @Expose
    private Boolean signinEnabled = true;

    @SerializedName("procedureEnabled")
    @Expose
    private Boolean procedureEnabled = true;

    public Boolean getProcedureEnabled() {
        return procedureEnabled;
    }

    public void setProcedureEnabled(Boolean procedureEnabled) {
        this.procedureEnabled = procedureEnabled;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getDescriptionSummary() {
        return descriptionSummary;
    }

    public void setDescriptionSummary(String descriptionSummary) {
        this.descriptionSummary = descriptionSummary;
    }

    public List<Prices> getPrices() {
        return prices;
    }


    public void setPrices(List<Prices> prices) {
        this.prices = prices;
    }

    public List<Author> getAuthors() {
        return authors;
    }
    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public long getId() {
        return id;
    }

    /**
     * Boxes the primitive argument into the Long id, which is the value equals and hashCode use;
     * changing it on an object already held in a hash-based collection leaves it filed under its
     * old hash.
     */
    public void setId(long id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public ImageContent getIconContent() {
        return iconContent;
    }

    public void setIconContent(ImageContent iconContent) {
        this.iconContent = iconContent;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessSecret() {
        return businessSecret;
    }

    public void setBusinessSecret(String businessSecret) {
        this.businessSecret = businessSecret;
    }



    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public Boolean getSigninEnabled() {
        return signinEnabled;
    }

    public void setSigninEnabled(Boolean signinEnabled) {
        this.signinEnabled = signinEnabled;
    }




    @Override
    public boolean equals(Object obj) {
        boolean isEqual;
        if (obj instanceof Application) {
            Application app = (Application) obj;
            // Compares the numeric values through longValue() rather than the Long references, so
            // two distinct Long objects holding 42 are equal; no other field takes part.
            if (app.id.longValue() == this.id.longValue()) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Seeded at 7 and multiplied by 17 before the id hash is added: for id 42 the result is
        // 17*7+42 = 161, and a null id gives 119.
        int hash = 7;
        hash = 17 * hash //nonzero constant
                + (id != null ? id.hashCode() : 0);
        return hash;
    }

}
