/*
 * Holds one LAUNCH_INFO row as a plain value object: LaunchInfoDao builds it from a cursor through
 * the five-argument constructor and writes it back through the getters, and it keeps no DAO
 * session or relations.
 */
package com.sybetix.android.database.model;

import java.io.Serializable;

/**
 * Entity mapped to table "LAUNCH_INFO".
 */
public class LaunchInfo implements Serializable {

    /**
     * Null until the row is inserted; LaunchInfoDao then sets it to SQLite's row id.
     */
    private Long id;
    /**
     * Every field is a boxed type so that a NULL column stays null instead of 0.
     */
    private String launchBusinessId;
    private String launchAppId;
    private Long businessImageId;
    private Integer businessImageVersion;

    public LaunchInfo() {
    }

    public LaunchInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order LaunchInfoDao reads, id first and
     * businessImageVersion last.
     */
    public LaunchInfo(Long id, String launchBusinessId, String launchAppId, Long businessImageId, Integer businessImageVersion) {
        this.id = id;
        this.launchBusinessId = launchBusinessId;
        this.launchAppId = launchAppId;
        this.businessImageId = businessImageId;
        this.businessImageVersion = businessImageVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLaunchBusinessId() {
        return launchBusinessId;
    }

    public void setLaunchBusinessId(String launchBusinessId) {
        this.launchBusinessId = launchBusinessId;
    }

    public String getLaunchAppId() {
        return launchAppId;
    }

    public void setLaunchAppId(String launchAppId) {
        this.launchAppId = launchAppId;
    }

    public Long getBusinessImageId() {
        return businessImageId;
    }

    public void setBusinessImageId(Long businessImageId) {
        this.businessImageId = businessImageId;
    }

    public Integer getBusinessImageVersion() {
        return businessImageVersion;
    }

    public void setBusinessImageVersion(Integer businessImageVersion) {
        this.businessImageVersion = businessImageVersion;
    }

}
