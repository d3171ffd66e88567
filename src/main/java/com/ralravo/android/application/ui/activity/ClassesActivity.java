/*
 * Supplies R.id.catalog_description from getWebViewId; everything else comes from
 * RalravoActivityBase.
 */
package com.ralravo.android.application.ui.activity;

import com.ralravo.android.application.R;

public class ClassesActivity extends RalravoActivityBase {

	
    @Override
    protected int getWebViewId(){
    	return R.id.catalog_description;
    }
}
