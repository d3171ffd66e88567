/*
 * Marks itself as a module view, records a module visit on a first launch, and supplies htmlView
 * as the web view id that its base class asks for.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;

public class HtmlActivity extends RalravoActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setACTIVITY_TYPE("VIEW_MODULE");
        Intent i = getIntent();
        if (i != null && i.getExtras() != null) {
            boolean isRecreated = i.getExtras().getBoolean("IS_RECREATED");
            // getBoolean defaults to false, so extras without IS_RECREATED still count as a new
            // visit; only an explicit true skips it.
            if (!isRecreated) {
                updateModuleVisitActivityData();
            }
        } else {
            updateModuleVisitActivityData();
        }

    }

    @Override
    protected int getWebViewId() {
        return R.id.htmlView;
    }

}
