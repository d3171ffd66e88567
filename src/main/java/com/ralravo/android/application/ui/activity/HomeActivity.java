/*
 * A module screen whose web view is the description view; it records a module visit unless the
 * IS_RECREATED extra is true, and an intent without extras counts as a first visit.
 */
package com.ralravo.android.application.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralravo.android.application.R;

public class HomeActivity extends RalravoActivityBase
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setACTIVITY_TYPE("VIEW_MODULE");
		Intent i = getIntent();
		if(i != null && i.getExtras() != null)
        {
			boolean isRecreated = i.getExtras().getBoolean("IS_RECREATED");
			if(!isRecreated)
			{
				updateModuleVisitActivityData();
			}
        }
		else
		{
			updateModuleVisitActivityData();
		}
			
	}

	@Override
	protected int getWebViewId()
	{
		return R.id.description;
	}

}
