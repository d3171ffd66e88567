package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity which hosts {@code BaseWebViewFragment}'s to display url's.
 *
 * @see com.ralravo.android.application.ui.fragment.BaseWebViewFragment
 */
public class WebContentActivity extends RalravoActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setACTIVITY_TYPE("VIEW_MODULE");
        Intent intent = getIntent();
        // A missing IS_RECREATED extra reads as false, so only an explicit true stops the module
        // visit from being recorded again.
        if(intent !=null && intent.getExtras()!=null){
            boolean isRecreated = intent.getExtras().getBoolean("IS_RECREATED");
            if(!isRecreated){
                // record the visit only when the activity is not being recreated
                updateModuleVisitActivityData();
            }

        }else{
            // no extras: record the visit
            updateModuleVisitActivityData();
        }
    }

}
