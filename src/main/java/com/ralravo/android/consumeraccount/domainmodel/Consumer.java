/*
 * Holds one consumer: ids, timestamp, user account, profile, provider and lists of roles,
 * subscriptions and application preferences. The lists start empty and have only getters, so they
 * are filled through the returned lists or by Gson writing the fields. The ids and timestamp have
 * setters only.
 */
package com.ralravo.android.consumeraccount.domainmodel;

import com.sybetix.android.database.model.ApplicationPreference;
import com.sybetix.android.database.model.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-up consumer; field names are the JSON keys (also read by Gson).
 */
public class Consumer {
    private int id;
    private long businessId;
    private String externalId;
    private String timestamp;
    private User user;
    private Profile profile;
    /**
     * A new consumer gives empty lists, not null, from the getters.
     */
    private List<Role> roles = new ArrayList<Role>();
    private List<Subscription> subscriptions = new ArrayList<Subscription>();
    private String provider;
    private List<ApplicationPreference> applicationPreferences = new ArrayList<ApplicationPreference>();

    public void setId(int id) {
        this.id = id;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public List<Role> getRoles() {
        return roles;
    }

    /**
     * Singular name, but it returns the whole subscriptions list.
     */
    public List<Subscription> getSubscription() {
        return subscriptions;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public List<ApplicationPreference> getApplicationPreferences() {
        return applicationPreferences;
    }
}
