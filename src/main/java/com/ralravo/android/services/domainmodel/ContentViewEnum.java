package com.ralravo.android.services.domainmodel;

/**
 * Enumeration on various list view types.
 */
public enum ContentViewEnum
{
	/**
	 * List item are placed using the Map.
	 */
	MapView,

	/**
	 * List item are placed using the Layout.
	 */
	RollView
}
