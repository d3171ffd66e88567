/*
 * Supplies one page's height in pixels for PageableListView's paging.
 */
package com.ralravo.android.core.ui.widgets;

public interface IPageableAdapter 
{
	public int getPageHeight();
}
