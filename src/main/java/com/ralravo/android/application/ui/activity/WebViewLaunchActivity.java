package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity which hosts {@code BaseWebViewFragment}'s to display url's.
 *
 * @see com.ralravo.android.application.ui.fragment.BaseWebViewFragment
 */
public class WebViewLaunchActivity extends RalravoActivityBase {

	public static final String NEED_WEB_VIEW_TOP = "NEED_WEB_VIEW_TOP";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setACTIVITY_TYPE("VIEW_MODULE");
        Intent intent = getIntent();
        // Without extras, or when IS_RECREATED is absent or false, the module visit is recorded. A
        // recreated launch skips it so the visit is not counted twice.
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
