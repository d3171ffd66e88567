/*
 * Sign-in account with four account-state flags, a timestamp and the username; only the username
 * can be read back, and the rest have setters only.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * A consumer's sign-in account.
 */
public class User {
    private boolean accountCredentialsExpired;
    private boolean accountEnabled;
    private boolean accountExpired;
    private boolean accountLocked;
    private String timestamp;
    private String username;

    public void setAccountCredentialsExpired(boolean accountCredentialsExpired) {
        this.accountCredentialsExpired = accountCredentialsExpired;
    }

    public void setAccountEnabled(boolean accountEnabled) {
        this.accountEnabled = accountEnabled;
    }

    public void setAccountExpired(boolean accountExpired) {
        this.accountExpired = accountExpired;
    }

    public void setAccountLocked(boolean accountLocked) {
        this.accountLocked = accountLocked;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
