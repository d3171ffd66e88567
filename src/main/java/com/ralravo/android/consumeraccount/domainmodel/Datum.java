/*
 * One payment option: id, payment key, an image uri, and the name and description that
 * PaymentListAdapter shows in its rows.
 */
package com.ralravo.android.consumeraccount.domainmodel;

/**
 * A payment option offered for an application.
 */
public class Datum {
    private String id;
    private String paymentKey;
    private String name;
    private String description;
    private String imageUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentKey() {
        return paymentKey;
    }

    public void setPaymentKey(String paymentKey) {
        this.paymentKey = paymentKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
