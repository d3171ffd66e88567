/*
 * Gson model of a channel, holding its id, name, icon reference and grouped applications, plus
 * child accessors for list adapters.
 */
package com.ralravo.android.application.channel.rest;

import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A channel of a business: a named group of its apps (vPubs).
 */
public class Channel {
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("iconContent")
    @Expose
    private IconContent iconContent;
    @SerializedName("applications")
    @Expose
    private List<Application> applications = null;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public IconContent getIconContent() {
        return iconContent;
    }

    public List<Application> getApplications() {
        return applications;
    }

    /**
     * A null list counts as zero children, so an adapter can ask for the count before any list
     * exists.
     */
    public int getChildrenCount() {
        return applications == null ? 0 : applications.size();
    }

    /**
     * Requires a non-null list and a position below getChildrenCount, otherwise this throws.
     */
    public Application getChildItem(int position) {
        return applications.get(position);
    }
}
