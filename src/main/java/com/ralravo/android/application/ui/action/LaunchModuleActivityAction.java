/*
 * Starts ModuleActivity with the module id as a string under MODULE_ID, packed into a Bundle that
 * is merged into the Intent extras.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.activity.ModuleActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Module;

/**
 * This action opens the Module activity.
 * 
 * 
 */
public class LaunchModuleActivityAction extends LaunchActivityAction {

    private Module module;

    public LaunchModuleActivityAction(Module module) {
        super(ModuleActivity.class, false);
        this.module = module;
    }

    @Override
    protected void onPreStartActivity(final Intent intent) {
        Bundle extras = new Bundle();
        // The module must be non-null at launch, since getId() is called without a check.
        extras.putString("MODULE_ID", this.module.getId());
        intent.putExtras(extras);
    }
}
