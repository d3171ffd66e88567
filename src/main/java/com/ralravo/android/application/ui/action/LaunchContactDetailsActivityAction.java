/*
 * Starts ContactDetailsActivity with ids only: the constructor keeps the contact and module
 * objects, and onPreStartActivity writes their ids as CONTACT_ID and MODULE_ID.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.ContactDetailsActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Contact;

public class LaunchContactDetailsActivityAction extends LaunchActivityAction {

    private com.sybetix.android.database.model.Module module;
    private Contact contact;

    public LaunchContactDetailsActivityAction(com.sybetix.android.database.model.Module module, Contact contact) {
        super(ContactDetailsActivity.class, false);
        this.module = module;
        this.contact = contact;
    }

    @Override
    public void onPreStartActivity(final Intent intent) {
        // Contact and module must both be non-null at launch, since each getId() call is made
        // without a check.
        intent.putExtra("CONTACT_ID", this.contact.getId());
        intent.putExtra("MODULE_ID", this.module.getId());
    }
}
