/*
 * Item-detail screen on the shared activity base: it tags itself as VIEW_ITEM and tells the base
 * class which web view holds the description.
 */
package com.ralravo.android.application.ui.activity;

import android.os.Bundle;

import com.ralravo.android.application.R;

public class StoreDetailsActivity extends RalravoActivityBase {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setACTIVITY_TYPE("VIEW_ITEM");
        
	}
	
	@Override
	protected int getWebViewId(){
		return R.id.descWebView;
	}


}
