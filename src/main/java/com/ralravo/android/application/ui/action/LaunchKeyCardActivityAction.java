/*
 * Starts KeyCardActivity, passing the string given to the constructor unchanged as the
 * BARCODE_VALUE extra.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.KeyCardActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;

/**
 * Keycard activity launch action
 *
 */
public class LaunchKeyCardActivityAction extends LaunchActivityAction {

    private String value;

    public LaunchKeyCardActivityAction(String value) {
        super(KeyCardActivity.class, false);
        this.value = value;
    }

    @Override
    protected void onPreStartActivity(final Intent intent) {
        // A null value is written as is; nothing here checks it.
        intent.putExtra("BARCODE_VALUE", this.value);
    }
}
