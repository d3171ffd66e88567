/*
 * A TabHost subclass that adds no behaviour. Both constructors only pass their arguments to
 * TabHost, and the one taking an AttributeSet is the one layout inflation calls.
 */
package com.ralravo.android.application.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class RalravoFragmentTabHost extends TabHost {

	public RalravoFragmentTabHost(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public RalravoFragmentTabHost(Context context) {
		super(context);
	}

}
