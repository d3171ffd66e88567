/*
 * Callback taking a RalravoHorizontalScrollView and its ScrollStateEnum position.
 */
package com.ralravo.android.core.ui.widgets;

public interface IOnScrollStateChangedListener 
{
	public void onScrollStateChanged(RalravoHorizontalScrollView sender, ScrollStateEnum scrollState);
}
