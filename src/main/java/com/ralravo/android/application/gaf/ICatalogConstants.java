package com.ralravo.android.application.gaf;

/**
 * Contains constant used for Catalog
 * 
 */
public interface ICatalogConstants {

	/** Catalog type : HOMEWORK **/
	String CATALOG_HOMEWORK = "HOMEWORK";
	/** Catalog type : ANNOUNCEMENT **/
	String CATALOG_ANNOUNCEMENT = "ANNOUNCEMENT";
	/** Catalog type : EVENT **/
	String CATALOG_EVENT = "EVENT";
	/** Catalog type : NEWS **/
	String CATALOG_NEWS = "NEWS";
	/** Catalog type : LUNCH_MENU **/
	String CATALOG_LUNCH_MENU = "LUNCH_MENU";
	
	/**
	 * Catalog types LUNCH and CLASS, separate from LUNCH_MENU above.
	 */
	String CATALOG_TYPE_LUNCH = "LUNCH";
	String CATALOG_TYPE_CLASS = "CLASS";
	

}
