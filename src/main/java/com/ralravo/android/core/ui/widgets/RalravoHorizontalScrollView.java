/*
 * A horizontal scroll view that tracks whether it sits at the left edge, the right edge or in
 * between. It tells a single registered listener when that position class changes. onScrollChanged
 * classifies each new offset, and setScrollState filters out repeats, so the listener hears only
 * real transitions.
 */
package com.ralravo.android.core.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.ralravo.android.core.logging.LogManager;

public class RalravoHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Starts at BEGINNING, so the first scroll back to offset 0 fires no event.
	 */
	private ScrollStateEnum scrollState = ScrollStateEnum.BEGINNING;

	private IOnScrollStateChangedListener onScrollStateChangedListener;

	private static final String LOG_TAG = "BeeHorizScr";

	public RalravoHorizontalScrollView(Context context) {
		super(context);
	}

	public RalravoHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RalravoHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private void setScrollState(ScrollStateEnum newState) {
		if (scrollState.equals(newState) == false) {
			scrollState = newState;
			if (onScrollStateChangedListener != null)
				onScrollStateChangedListener.onScrollStateChanged(this,
						newState);

		}
	}

	public ScrollStateEnum getScrollState() {
		return scrollState;
	}

	public void setOnScrollStateChangedListener(
			IOnScrollStateChangedListener listener) {
		// Only one listener is held; setting another replaces it, and passing null stops
		// notifications.
		this.onScrollStateChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// our scrollview is scrolling all the way to the
		// left
		if (l == 0) {
			setScrollState(ScrollStateEnum.BEGINNING);
			LogManager.verbose(LOG_TAG, "Scrolled all the way to the left: "
					+ l);
			return;
		}

		// The view must have a child. END needs this view's width plus offset to reach the
		// last child's right edge.
		int screenWidth = getWidth();
		int childTotalWidth = this.getChildAt(getChildCount() - 1).getRight();
		// Example: width 400 and a last-child right edge of 1000. Offset 600 gives 1000 and
		// reaches END, while offset 599 stays IN_BETWEEN.
		if ((screenWidth + l) >= childTotalWidth) {
			setScrollState(ScrollStateEnum.END);
			LogManager.verbose(LOG_TAG, "Scrolled all the way to the right: "
					+ l);
			return;
		}
		setScrollState(ScrollStateEnum.IN_BETWEEN);

	}

}
