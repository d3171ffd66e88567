/*
 * Shows one document item as a VIEW_ITEM activity and records a submodule visit unless the intent
 * extras hold IS_RECREATED true.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.gaf.ui.IInputWidgetConstants;

public class DocumentActivity extends RalravoActivityBase {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_ITEM");
		
		Intent i = getIntent();
		if(i != null) {
			if(i.getExtras() != null) {
				boolean isRecreated = i
						.getExtras().getBoolean("IS_RECREATED");
				if(!isRecreated) {
					updateSubModuleVisitActivityData();
				}
			} else {
				updateSubModuleVisitActivityData();
			}
		} else {
			updateSubModuleVisitActivityData();
		}
    }


    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for a document attachment, even a cancel, clears the reload flag.
		if(requestCode == IInputWidgetConstants.RESULT_DOCUMENT_ATTACHMENT){
			setNeedReloading(false);
		}
	}



}
