/*
 * Chooses and starts one of the catalog service's asynchronous catalog queries, based on which
 * fields the chosen constructor set. needAllCatalog routes to the all-catalogs queries handled by
 * FetchAllCatalogsAsyncCallHandler, split by whether a search text is present and whether
 * forModule is set; otherwise the plain catalog queries go to FetchCatalogsAsyncCallHandler, paged
 * when startId is positive. Constructors differ only in which fields they fill, and fields they
 * skip keep Java defaults (false, 0, null), which then steer run.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.ui.asynccallhandler.FetchAllCatalogsAsyncCallHandler;
import com.ralravo.android.application.ui.asynccallhandler.FetchCatalogsAsyncCallHandler;
import com.ralravo.android.catalog.services.rest.api.CatalogRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.Module;

public class FetchCatalogsAction implements IAction {

    private String type;
    private int spinnerStrId;
    private int catType;
    private CatalogOrder order;
    /**
     * Search text; run treats null and an empty string alike on the all-catalogs path, but passes
     * it through unchanged on the plain path.
     */
    private String text;
    private Module module;
    /**
     * On the plain path, 0 (the default when a constructor omits it) selects the overload without
     * paging arguments.
     */
    private long startId;
    private long classificationId = 0;
    private int pageSize;
    /**
     * When true, run queries all catalogs and needs a non-null module, since it reads
     * module.getId() for the handler.
     */
    private boolean needAllCatalog;
    /**
     * Only consulted when needAllCatalog is true; picks the per-module variant of the all-catalogs
     * query.
     */
    private boolean forModule;

    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, String text, Module module, boolean needAllCatalog, long startId, int pageSize) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.text = text;
        this.module = module;
        this.needAllCatalog = needAllCatalog;
        this.startId = startId;
        this.pageSize = pageSize;
    }

    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, String text, Module module, long startId, int pageSize) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.text = text;
        this.module = module;
        this.startId = startId;
        this.pageSize = pageSize;
    }

    /**
     * Leaves needAllCatalog false, startId 0 and text null, so run ends up calling
     * fetchCatalogsAsync(..., type, order, null, module) without paging.
     */
    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, Module module) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.module = module;
    }

    /**
     * With startId above 0 this constructor leads to the paged plain query; text stays null.
     */
    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, Module module, long startId, int pageSize) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.module = module;
        this.startId = startId;
        this.pageSize = pageSize;
    }

    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, Module module, boolean needAllCatalog, long startId, int pageSize) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.module = module;
        this.needAllCatalog = needAllCatalog;
        this.startId = startId;
        this.pageSize = pageSize;
    }

    /**
     * forModule is only read when needAllCatalog is also true; otherwise this builds the same
     * plain query as the constructor without it.
     */
    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, Module module, boolean forModule, boolean needAllCatalog, long startId, int pageSize) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.module = module;
        this.forModule = forModule;
        this.needAllCatalog = needAllCatalog;
        this.startId = startId;
        this.pageSize = pageSize;
    }

    public FetchCatalogsAction(String type, int spinnerStrId, int catType, CatalogOrder order, String text, Module module, boolean forModule, boolean needAllCatalog, long startId, int pageSize) {
        this.type = type;
        this.spinnerStrId = spinnerStrId;
        this.catType = catType;
        this.order = order;
        this.module = module;
        this.forModule = forModule;
        this.text = text;
        this.needAllCatalog = needAllCatalog;
        this.startId = startId;
        this.pageSize = pageSize;
    }

    @Override
    public void run(Object sender, IController ctx) {

        // The network check comes first, so offline no catalog client is created and no handler is
        // ever called.
        if (AppSettings.getInstance().isNetworkAvailable(ctx.getActivity())) {

            CatalogRestApiClient catalogRestApiClient;
            if (needAllCatalog) {
                // A non-empty text adds it to the query; for example text "" falls through to the
                // overload without text, just like null.
                if (text != null && text.length() > 0) {
                    if (forModule) {
                        catalogRestApiClient = new CatalogRestApiClient();
                        // The handler gets the module id, so module must not be null here; the
                        // fixed true sits between module and the text.
                        catalogRestApiClient.fetchAllCatalogsForModuleAsync(new FetchAllCatalogsAsyncCallHandler(ctx, spinnerStrId, this.module.getId()), LocationSessionUtils.getConsumerLocationInfo(), type, order, module, true, text, startId, pageSize);
                    } else {
                        catalogRestApiClient = new CatalogRestApiClient();
                        catalogRestApiClient.fetchAllCatalogsAsync(new FetchAllCatalogsAsyncCallHandler(ctx, spinnerStrId, this.module.getId()), LocationSessionUtils.getConsumerLocationInfo(), type, order, module, true, text, startId, pageSize);
                    }
                } else {
                    if (forModule) {
                        catalogRestApiClient = new CatalogRestApiClient();
                        catalogRestApiClient.fetchAllCatalogsForModuleAsync(new FetchAllCatalogsAsyncCallHandler(ctx, spinnerStrId, this.module.getId()), LocationSessionUtils.getConsumerLocationInfo(), type, order, module, true, startId, pageSize);
                    } else {

                        catalogRestApiClient = new CatalogRestApiClient();
                        catalogRestApiClient.fetchAllCatalogsAsync(new FetchAllCatalogsAsyncCallHandler(ctx, spinnerStrId, this.module.getId()), LocationSessionUtils.getConsumerLocationInfo(), type, order, module, true, startId, pageSize);
                    }
                }
            } else {
                if (classificationId > 0) {
                    catalogRestApiClient = new CatalogRestApiClient();
                    catalogRestApiClient.fetchCatalogsAsync(new FetchCatalogsAsyncCallHandler(ctx, spinnerStrId, catType, false), LocationSessionUtils.getConsumerLocationInfo(), type, order, null, module);
                } else {
                    // Example: startId 25 with pageSize 10 sends the paged query with both values,
                    // while startId 0 uses the overload that omits paging.
                    if (startId > 0) {
                        catalogRestApiClient = new CatalogRestApiClient();
                        catalogRestApiClient.fetchCatalogsAsync(new FetchCatalogsAsyncCallHandler(ctx, spinnerStrId, catType, false), LocationSessionUtils.getConsumerLocationInfo(), type, order, text, module, startId, pageSize);
                    } else {
                        catalogRestApiClient = new CatalogRestApiClient();
                        catalogRestApiClient.fetchCatalogsAsync(new FetchCatalogsAsyncCallHandler(ctx, spinnerStrId, catType, false), LocationSessionUtils.getConsumerLocationInfo(), type, order, text, module);
                    }
                }
            }

        } else {
            // Without a network nothing is requested in either mode.
            if (CoreContext.getInstance().isOffLineMode()) {

            }

        }

    }


}
