/*
 * Marks itself as a VIEW_ITEM activity after base setup and returns R.id.contact_description from
 * getWebViewId.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Bundle;

import com.ralravo.android.application.R;

public class ContactDetailsActivity extends RalravoActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_ITEM");
	}
	
    @Override
    protected int getWebViewId(){
    	return R.id.contact_description;
    }

	
}
