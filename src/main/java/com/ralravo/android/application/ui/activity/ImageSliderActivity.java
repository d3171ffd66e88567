/*
 * Gives its base class the description view as the web view to use.
 */
package com.ralravo.android.application.ui.activity;

import com.ralravo.android.application.R;

public class ImageSliderActivity extends RalravoActivityBase {
    @Override
    protected int getWebViewId() {
        return R.id.description;
    }
}
