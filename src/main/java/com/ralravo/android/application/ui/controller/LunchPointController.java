/*
 * Minimal controller that uses the session as its model and adds nothing to the base initialize;
 * it has no module, so getModule returns null, and fetchData and permission results do nothing.
 */
package com.ralravo.android.application.ui.controller;

import android.app.Activity;
import android.os.Bundle;

import com.ralravo.android.application.SessionContext;
import com.ralravo.android.core.model.IModel;

public class LunchPointController extends RalravoControllerBase {

    @Override
    protected IModel createModel() {
        return SessionContext.getInstance();
    }

    @Override
    public void initialize(Activity activity, Bundle savedInstanceState) {
        super.initialize(activity, savedInstanceState);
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
}
