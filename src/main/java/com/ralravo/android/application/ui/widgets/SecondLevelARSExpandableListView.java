/*
 * Has only a Context constructor, so it is created in code and can't be inflated from layout XML.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;

/**
 * Nested expandable list of the second ARS level, measured to its full height like
 * {@link ARSExpandableListView}.
 */
public class SecondLevelARSExpandableListView extends ARSExpandableListView {

	public SecondLevelARSExpandableListView(Context context) {
		super(context);
	}
}
