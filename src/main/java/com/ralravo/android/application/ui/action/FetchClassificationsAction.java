/*
 * Requests classifications from the catalog service, either relative to a parent Classification
 * object or by a numeric id, along with type, search text and module. run picks the client
 * overload by whether parent is set; fields a constructor skips keep their defaults and are passed
 * as they are.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.ui.asynccallhandler.FetchClassificationsAsyncCallHandler;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Module;

public class FetchClassificationsAction implements IAction {


    private String type;
    /**
     * Set only by the first constructor; the others leave it 0, which run still sends on the id
     * path.
     */
    private long id;
    /**
     * Set only by the last constructor, which leaves module null, so that path sends a null
     * module.
     */
    private Classification parent;
    private Module module;
    private String searchValue;

    public FetchClassificationsAction(String type, String searchValue, long id, Module module) {
        this.type = type;
        this.searchValue = searchValue;
        this.id = id;
        this.module = module;
    }



    public FetchClassificationsAction(String type, String searchValue, Module module) {
        this.type = type;
        this.searchValue = searchValue;
        this.module = module;
    }

    public FetchClassificationsAction(String type, Module module) {
        this.type = type;
        this.module = module;
    }

    public FetchClassificationsAction( String type, String searchValue,Classification parent) {

        this.type = type;
        this.searchValue = searchValue;
        this.parent = parent;

    }

    @Override
    public void run(Object sender, IController ctx) {

        if (AppSettings.getInstance().isNetworkAvailable(ctx.getActivity())) {


            // Example: new FetchClassificationsAction(type, module) leaves parent null,
            // searchValue null and id 0, so this calls fetchClassificationsAsync(..., type, null,
            // 0, module).
            if (this.parent != null) {
                CatalogRestApiClient catalogRestApiClient = new CatalogRestApiClient();
                catalogRestApiClient.fetchClassificationsAsync(new FetchClassificationsAsyncCallHandler(ctx), LocationSessionUtils.getConsumerLocationInfo(), type, searchValue, parent, module);
            } else {
                CatalogRestApiClient catalogRestApiClient = new CatalogRestApiClient();
                catalogRestApiClient.fetchClassificationsAsync(new FetchClassificationsAsyncCallHandler(ctx), LocationSessionUtils.getConsumerLocationInfo(), type, searchValue, id, module);
            }

        } else {
            if (CoreContext.getInstance().isOffLineMode()) {

            }

        }

    }


}
