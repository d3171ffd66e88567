package com.ralravo.android.application.gaf;

/**
 * Contains constant used for access
 *
 */
public interface IAccessConstants {

    /**
     * Access type : HIDE
     */
    String HIDE_TYPE = "HIDE";
    /**
     * Access type : ALERT
     */
    String ALERT_TYPE = "ALERT";
}
