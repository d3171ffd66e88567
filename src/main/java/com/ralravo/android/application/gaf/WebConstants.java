/*
 * String constants naming web types: ICAL, RSS, external and internal.
 */
package com.ralravo.android.application.gaf;

public interface WebConstants {
    //web Type
    String ICAL_TYPE = "ICAL";
    String RSS_TYPE = "RSS";
    String EXTERNAL_TYPE="EXTERNAL";
    String INTERNAL_TYPE="INTERNAL";
}
