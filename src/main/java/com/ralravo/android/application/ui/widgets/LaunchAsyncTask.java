/*
 * Opens the store details screen for one business location on the UI thread and then records a
 * store-viewed analytics event. The background step does no work.
 */
package com.ralravo.android.application.ui.widgets;

import android.os.AsyncTask;

import com.ralravo.android.application.AnalyticsUtils;
import com.ralravo.android.application.ui.action.LaunchStoreDetailsActivityAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.fs.analytics.AnalyticsContext;
import com.sybetix.android.database.model.BusinessLocationData;

class LaunchAsyncTask extends AsyncTask<Void, Void, Void> {
    BusinessLocationData location;
    IController controller;

    public LaunchAsyncTask(BusinessLocationData location, IController controller){
        this.location = location;
        this.controller = controller;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void value) {
        // The controller's module is cast to the database Module type, so the controller must hold
        // one. The location given at construction is passed along with 0.
        LaunchStoreDetailsActivityAction action = new LaunchStoreDetailsActivityAction((com.sybetix.android.database.model.Module)controller.getModule(),location ,0);
        action.run(controller.getActivity(), controller);
        // The analytics event is added after the launch action has run.
        AnalyticsContext.getInstance().addLocalEvent(AnalyticsUtils.createStoreViewedEvent(location));
    }
}
