/*
 * Starts ProductSubCategoryActivity and hands over the product and module objects themselves,
 * serialized into a Bundle that is merged into the Intent extras.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.activity.ProductSubCategoryActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.sybetix.android.database.model.Module;

/**
 * Action to launch activity
 * 
 * 
 */
public class LaunchProductSubCategoryActivityAction extends LaunchActivityAction {

    private Product product;
    private Module module;

    public LaunchProductSubCategoryActivityAction(Module module, Product product) {
        super(ProductSubCategoryActivity.class, false);
        this.product = product;
        this.module = module;
    }

    @Override
    protected void onPreStartActivity(final Intent intent) {
        Bundle extras = new Bundle();
        // The product key contains spaces, so the reader must match it exactly; the product
        // details and products launch actions use identical keys.
        extras.putSerializable("Selected Product Catalog", this.product);
        extras.putSerializable("MODULE", this.module);
        intent.putExtras(extras);
    }
}
