/*
 * Starts ProductCategoryActivity with no extras; the class only fixes the target activity and
 * inherits all launch behaviour.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.activity.ProductCategoryActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;

public class LaunchProductCategoryActivityAction extends LaunchActivityAction {

    public LaunchProductCategoryActivityAction() {
        super(ProductCategoryActivity.class, false);
    }

}
