/*
 * Device record with ids, type and subtype, push token and readiness, OS version and screen size;
 * every field has only a setter, so nothing in this class reads them back.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * The device as the server registered it.
 */
public class Device {
    private String id;
    private String type;
    private String subType;
    private String notificationToken;
    private boolean notificationReady;
    private String osVersion;
    private int screenWidth;
    private int screenHeight;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public void setNotificationReady(boolean notificationReady) {
        this.notificationReady = notificationReady;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
