/*
 * Fetches one classification by id and type from the catalog service, with the consumer's
 * location, and hands the reply to FetchClassificationAsyncCallHandler bound to the controller.
 * Without a network it sends nothing and shows nothing.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.ui.asynccallhandler.FetchClassificationAsyncCallHandler;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;

public class FetchClassificationFoIdAction implements IAction {

    private long id;
    private String type;

    public FetchClassificationFoIdAction(long id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public void run(Object sender, IController ctx) {

        if (AppSettings.getInstance().isNetworkAvailable(ctx.getActivity())) {
            CatalogRestApiClient catalogRestApiClient = new CatalogRestApiClient();
            // The id and type are fixed at construction; only the location is read at run time.
            catalogRestApiClient.fetchClassificationAsync(new FetchClassificationAsyncCallHandler(ctx), LocationSessionUtils.getConsumerLocationInfo(), id, type);

        } else {
            if (CoreContext.getInstance().isOffLineMode()) {

            }

        }

    }


}
