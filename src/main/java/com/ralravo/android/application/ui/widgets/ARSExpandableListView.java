/*
 * ExpandableListView that replaces the height spec it is given before measuring.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * Expandable list nested in a row of another expandable list: it measures to its full height so
 * all of its rows show inside the parent row.
 */
public class ARSExpandableListView extends ExpandableListView {

	public ARSExpandableListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and with
		// AT_MOST the list may take its whole content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
