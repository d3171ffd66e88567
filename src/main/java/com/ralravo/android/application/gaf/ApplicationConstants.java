package com.ralravo.android.application.gaf;

/**
 * Contains constant used for Application
 */
public interface ApplicationConstants {

	/** Navigation type : Page **/
	String PAGE = "page";
	/** Navigation type : Tab **/
	String TAB_NAVIGATION = "TAB";
	/** Navigation type : List **/
	String LIST_NAVIGATION = "LIST";
	/** MODULE_ID **/
	String MODULE_ID = "MODULE_ID";

	// module types
	/** Document module type : DOCUMENT **/
	String DOCUMENT_TYPE = "DOCUMENT";
	/** Document-Conditional module type : Document-Conditional **/
	String DOCUMENT_CONDITIONAL_TYPE = "DOCUMENT_CONDITIONAL";
	/** Document module type : FORM **/
	String FORM_TYPE = "FORM";
	/** Document module type : ARS **/
	String ARS_B_TYPE = "ARS";
	/** Document module type : CATALOG **/
	String CATALOG_TYPE = "CATALOG";
	/** Document module type : IMAGE_SLIDER **/
	String IMAGE_SLIDER_TYPE = "IMAGE_SLIDER";
	/** Document module type : BUSINESS_UNIT **/
	String BUSINESS_UNIT_TYPE = "BUSINESS_UNIT";
	/** Document module type : CUSTOM **/
	String CUSTOM_TYPE = "CUSTOM";
	/** Document module type : LOCATIONS **/
	String LOCATION_TYPE = "LOCATIONS";
	/** Document module type : CONTACTS **/
	String CONTACT_TYPE = "CONTACTS";


}
