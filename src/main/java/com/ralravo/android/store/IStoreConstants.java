package com.ralravo.android.store;

/**
 * Constants used across the store UI.
 *
 */
public interface IStoreConstants
{
	/** Intent Extra key to launch the store view.  */
	String STORE_DISPLAY_MODE_EXTRA = "Mode"; //Avoiding L10N

	/** Intent Extra key to pass the store details.  */
	String STORE_DETAILS_EXTRA = "StoreDetails"; //Avoiding L10N

	/** Tag which indicates that the UI was launched from store list. */
	int TAG_FROM_STORELIST = 0;

	/** Tag which indicates that the UI was launched from favorite store list. */
	int TAG_FROM_FAV_STORELIST = 1;

}
