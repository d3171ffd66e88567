package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.ralravo.android.core.CoreSettings;

public class CustomDivider  extends View{

	public CustomDivider(Context context) {	
		super(context);
		initCustomDivider();
	}

	public CustomDivider(Context context, AttributeSet attrs) {		
		super(context, attrs);
		initCustomDivider();
	}

	public CustomDivider(Context context, AttributeSet attrs, int defStyle) {		
		super(context, attrs, defStyle);
		initCustomDivider();
	}
	
	/**
	 * Every constructor ends here, so the background takes the body text color when one is set. parseColor
	 * throws if that setting is not a color string it can parse.
	 */
	private void initCustomDivider()
	{
		if (CoreSettings.BODY_TEXT_COLOR != null)
			this.setBackgroundColor(Color.parseColor(CoreSettings.BODY_TEXT_COLOR));
	}
}
