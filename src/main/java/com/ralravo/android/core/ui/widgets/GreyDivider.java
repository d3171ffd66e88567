/*
 * A divider view whose background is set to the framework's gray by every constructor, with no
 * CoreSettings lookup.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GreyDivider extends View 
{
	public GreyDivider(Context context) 
	{
		super(context);
		initCustomDivider();
	}

	public GreyDivider(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initCustomDivider();
	}

	public GreyDivider(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initCustomDivider();
	}
	
	private void initCustomDivider()
	{
		// Because no setting is read, the color never changes with configuration.
		this.setBackgroundColor(Color.GRAY);
	}
}
