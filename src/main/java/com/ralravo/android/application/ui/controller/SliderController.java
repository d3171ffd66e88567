/*
 * Sets up a screen with no module and no model, and hides the activity's action bar once the base
 * setup has run.
 */
package com.ralravo.android.application.ui.controller;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.ralravo.android.core.model.IModel;

public class SliderController extends RalravoControllerBase {

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
        // getActionBar is null for themes without an action bar, hence the check.
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public Object getModule() {
        return null;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void handlePermission(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected IModel createModel() {
        return null;
    }

}
