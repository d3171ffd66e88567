package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ralravo.android.core.CoreSettings;

public class CustomListView extends ListView {

	public CustomListView(Context context) {
		super(context);
		initCustomDivider();
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomDivider();
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomDivider();
	}
	
	/**
	 * Every constructor applies this, so each list's divider takes the body text color when one is set.
	 * setDividerHeight takes pixels, so the divider is 2 pixels high on every screen density.
	 */
	private void initCustomDivider()
	{
		if (CoreSettings.BODY_TEXT_COLOR != null) {
			this.setDivider(new ColorDrawable(Color.parseColor(CoreSettings.BODY_TEXT_COLOR)));
		}
		this.setDividerHeight(2);
	}

}
