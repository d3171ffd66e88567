package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.ui.controller.SubCatalogListController;

/**
 * Activity to host a list of visible {@code Category}s and a list of visible
 * {@code Module}s for current category.
 */
public class SubCatalogListActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// VIEW_SUB_MODULE is the same activity type that SubModuleListActivity uses.
		setACTIVITY_TYPE("VIEW_SUB_MODULE");
        Intent intent = getIntent();
        // A missing IS_RECREATED extra reads as false, so a launch with extras but without that
        // flag still records the visit. Only an explicit true skips it.
        if(intent !=null && intent.getExtras()!=null){
            boolean isRecreated = intent.getExtras().getBoolean("IS_RECREATED");
            if(!isRecreated){
                // record the visit only when the activity is not being recreated
                updateSubModuleVisitActivityData();
            }

        }else{
            // no extras: record the visit
            updateSubModuleVisitActivityData();
        }

	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The cast requires this activity's controller to be a SubCatalogListController. Any other
		// controller throws ClassCastException on focus change.
		SubCatalogListController controller = (SubCatalogListController) getController();
		controller.onWindowFocusChanged(hasFocus);
	}
}
