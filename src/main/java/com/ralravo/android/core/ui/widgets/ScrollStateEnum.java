package com.ralravo.android.core.ui.widgets;

/**
 * The position a RalravoHorizontalScrollView reports through IOnScrollStateChangedListener.
 */
public enum ScrollStateEnum  
{
	BEGINNING,
	IN_BETWEEN,
	END
}
