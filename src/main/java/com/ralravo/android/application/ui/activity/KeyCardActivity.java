/*
 * Marks itself as a module view and records a module visit, unless the intent's extras set
 * IS_RECREATED to true. A launch without extras, or without that key, counts as new.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

public class KeyCardActivity extends RalravoActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setACTIVITY_TYPE("VIEW_MODULE");
        Intent i = getIntent();
        if (i != null && i.getExtras() != null) {
            boolean isRecreated = i.getExtras().getBoolean("IS_RECREATED");
            if (!isRecreated) {
                updateModuleVisitActivityData();
            }
        } else {
            updateModuleVisitActivityData();
        }

    }

}
