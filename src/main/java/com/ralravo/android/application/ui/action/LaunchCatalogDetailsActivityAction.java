/*
 * Launches CatalogDetailsActivity. Each constructor records a module plus either a catalog object
 * or a catalog id, and optionally a list-origin flag and a search string. onPreStartActivity
 * copies whichever of these are set into the Intent extras. Fields the chosen constructor leaves
 * unset stay null or false, so they are either skipped or sent with their default value.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.CatalogDetailsActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Catalog;

public class LaunchCatalogDetailsActivityAction extends LaunchActivityAction {

    private com.sybetix.android.database.model.Module module;
    private Catalog catalog;
    private boolean isFromList;
    private String searchValue;
    private String catalogId;

    public LaunchCatalogDetailsActivityAction(com.sybetix.android.database.model.Module module, com.sybetix.android.database.model.Catalog catalog, boolean isFromList) {
        super(CatalogDetailsActivity.class, false);
        this.module = module;
        this.catalog = catalog;
        this.isFromList = isFromList;
    }

    public LaunchCatalogDetailsActivityAction(com.sybetix.android.database.model.Module module, com.sybetix.android.database.model.Catalog catalog, boolean isFromList, String searchValue) {
        super(CatalogDetailsActivity.class, false);
        this.module = module;
        this.catalog = catalog;
        this.isFromList = isFromList;
        this.searchValue=searchValue;
    }

    /**
     * isFromList stays false here, so IS_FROM_LIST is still sent, as false.
     */
    public LaunchCatalogDetailsActivityAction(com.sybetix.android.database.model.Module module, com.sybetix.android.database.model.Catalog catalog) {
        super(CatalogDetailsActivity.class, false);
        this.module = module;
        this.catalog = catalog;
    }

    /**
     * catalog stays null here, so only CATALOG_ID identifies the catalog in the Intent.
     */
    public LaunchCatalogDetailsActivityAction(com.sybetix.android.database.model.Module module, String catalogId) {
        super(CatalogDetailsActivity.class, false);
        this.module = module;
        this.catalogId = catalogId;
    }

    @Override
    public void onPreStartActivity(final Intent intent) {

        if (this.catalog != null)
            intent.putExtra("CATALOG", this.catalog);
        if (this.catalogId != null)
            intent.putExtra("CATALOG_ID", this.catalogId);
        // A null or empty search string leaves SEARCH_VALUE out instead of sending it empty.
        if (this.searchValue != null && !this.searchValue.equals("")) {
            intent.putExtra("SEARCH_VALUE", searchValue);
        }
        intent.putExtra("IS_FROM_LIST", this.isFromList);
        // Every constructor needs a non-null module, because its id is read here without a check.
        intent.putExtra("MODULE_ID", this.module.getId());
    }
}
