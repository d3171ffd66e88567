/*
 * Fetches a single catalog by its id from the catalog service, passing the type, module and
 * consumer location, when a network is available. FetchCatalogsAsyncCallHandler receives the reply
 * with the spinner string id, catalog type and true as its last argument, where the list fetches
 * in FetchCatalogsAction pass false.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.ui.asynccallhandler.FetchCatalogsAsyncCallHandler;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.Module;

public class FetchCatalogForIdAction implements IAction {

    private String type;
    private int spinnerStrId;
    private int catType;
    private Module module;

    private long catalogId;

    public FetchCatalogForIdAction(String type, int spinnerStrId, int catType, long catalogId, Module module) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.catalogId = catalogId;
        this.module = module;
    }

    @Override
    public void run(Object sender, IController ctx) {

        if (AppSettings.getInstance().isNetworkAvailable(ctx.getActivity())) {

            CatalogRestApiClient catalogRestApiClient = new CatalogRestApiClient();
            catalogRestApiClient.fetchCatalogForIdAsync(new FetchCatalogsAsyncCallHandler(ctx, spinnerStrId, catType, true), LocationSessionUtils.getConsumerLocationInfo(), type, catalogId, module);
        } else {
            // Without a network, whatever the offline-mode flag says, no request is made and no
            // handler is created.
            if (CoreContext.getInstance().isOffLineMode()) {

            }

        }

    }


}
