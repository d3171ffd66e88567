/*
 * Holds the authentication flag, token, consumer, device and the install and push flags; only the
 * flag and the token can be read back.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * The server's session of this device: filled by SessionParser and by Gson (field names are the
 * JSON keys).
 */
public class Session {
    private boolean authenticated;
    private Consumer consumer;
    private Device device;
    private String token;
    /**
     * The field keeps the is prefix, so its JSON key is isNewInstall while the setter name drops
     * it.
     */
    private boolean isNewInstall;
    private boolean isPushSubscribed;

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNewInstall(boolean newInstall) {
        this.isNewInstall = newInstall;
    }

    public void setPushSubscribed(boolean pushSubscribed) {
        this.isPushSubscribed = pushSubscribed;
    }
}
