/*
 * Starts SubCatalogListActivity for a module and either a Classification object or a catalog id
 * with its type, depending on the constructor. onPreStartActivity sends CLASSIFICATION when the
 * object is present, and otherwise sends CATALOG_ID and CATALOG_TYPE. An optional search string is
 * added only when it is non-empty, and the module id is always sent.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.SubCatalogListActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.Module;

/**
 * Action to launch activity
 * 
 * 
 */
public class LaunchSubCatalogListActivityAction extends LaunchActivityAction {

    private Module module;
    private Classification catalog;
    private String searchValue;
    private String catalogId;
    private String type;


    public LaunchSubCatalogListActivityAction(Module module, Classification catalog) {
        super(SubCatalogListActivity.class, false);
        this.module = module;
        this.catalog = catalog;
    }
    
    public LaunchSubCatalogListActivityAction(Module module, Classification catalog, String searchValue) {
        super(SubCatalogListActivity.class, false);
        this.module = module;
        this.catalog = catalog;
        this.searchValue=searchValue;
    }

    public LaunchSubCatalogListActivityAction(Module module, String catalogId, String type) {
        super(SubCatalogListActivity.class, false);
        this.module = module;
        this.catalogId = catalogId;
        this.type = type;
    }

    @Override
    protected void onPreStartActivity(final Intent intent) {

        // The third constructor leaves catalog null and so takes the else branch; the first two
        // constructors always take this branch.
        if (this.catalog != null)
            intent.putExtra("CLASSIFICATION", this.catalog);
        else{
            intent.putExtra("CATALOG_ID", this.catalogId);
            intent.putExtra("CATALOG_TYPE", this.type);
        }
        // A null or empty search string leaves SEARCH_VALUE out.
        if (this.searchValue != null && !this.searchValue.equals("")) {
            intent.putExtra("SEARCH_VALUE", searchValue);
        }

        // The module must be non-null, since its id is read here without a check.
        intent.putExtra("MODULE_ID", this.module.getId());
    }

}
