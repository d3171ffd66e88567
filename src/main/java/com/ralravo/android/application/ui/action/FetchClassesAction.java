/*
 * Fetches business units from the catalog service for a type and subtype in a given order, routing
 * the reply to FetchBusinessUnitsAsyncCallHandler with the controller, spinner string id and unit
 * type. It makes the same call as FetchBusinessUnitsAction except that it passes 1 instead of 0
 * after the subtype; offline it shows a no-network dialog.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.asynccallhandler.FetchBusinessUnitsAsyncCallHandler;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.CatalogOrder;

public class FetchClassesAction implements IAction {

    private String type;
    private String subType;
    private int spinnerStrId;
    private CatalogOrder order;
    private int buType;

    public FetchClassesAction(String type, String subtype, int spinnerStrId, int buType, CatalogOrder order) {
        this.type = type;
        this.subType = subtype;
        this.spinnerStrId = spinnerStrId;
        this.buType = buType;
        this.order = order;
    }

    @Override
    public void run(Object sender, IController ctx) {

        if (AppSettings.getInstance().isNetworkAvailable(ctx.getActivity())) {
            CatalogRestApiClient catalogRestApiClient = new CatalogRestApiClient();

            // The client, handler and location are created fresh on every run, so running the
            // action twice sends two independent requests.
            catalogRestApiClient.fetchBusinessUnitsAsync(new FetchBusinessUnitsAsyncCallHandler(ctx, spinnerStrId, buType), LocationSessionUtils.getConsumerLocationInfo(), type, subType, 1, order);

        } else {
            UIUtils.NetworkMessageDialog(ctx.getActivity(),
                    R.string.noNetworkTitleText, R.string.networkEnableMessage).show();
        }

    }


}
