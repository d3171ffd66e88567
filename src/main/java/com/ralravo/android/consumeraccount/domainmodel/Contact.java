/*
 * Holds a profile's contact data. Only first name, last name and email can be read back; full
 * name, phone, the empty flag and the created and updated times have setters only.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * The contact details of a consumer's profile.
 */
public class Contact {
    private String firstName;
    private String lastName;
    private String fullName;
    private String emailAddress;
    /**
     * Stored as received; nothing computes it from the other fields.
     */
    private boolean empty;
    private String phoneNumber;
    private String createdOn;
    private String updatedOn;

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

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
