/*
 * Profile wrapper around one Contact, null until set.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * A consumer's profile.
 */
public class Profile {
    private Contact contact;

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }
}
