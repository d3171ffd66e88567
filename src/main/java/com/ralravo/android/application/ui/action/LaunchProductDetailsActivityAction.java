/*
 * Starts ProductDetailsActivity with the whole product and module objects, not their ids,
 * serialized into a Bundle under Selected Product Catalog and MODULE.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.activity.ProductDetailsActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.sybetix.android.database.model.Module;

/**
 * Action to launch activity
 * 
 * 
 */
public class LaunchProductDetailsActivityAction extends LaunchActivityAction {

    private Product product;
    private Module module;

    public LaunchProductDetailsActivityAction(Module module, Product product) {
        super(ProductDetailsActivity.class, false);
        this.product = product;
        this.module = module;
    }

    @Override
    protected void onPreStartActivity(final Intent intent) {
        Bundle extras = new Bundle();
        // Both types must implement Serializable for these calls to compile; the products and
        // sub-category launch actions use the same two keys.
        extras.putSerializable("Selected Product Catalog", this.product);
        extras.putSerializable("MODULE", this.module);
        intent.putExtras(extras);
    }
}
