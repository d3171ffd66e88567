/*
 * Four plain fields with setters only. Without annotations, default Gson writes them under their
 * Java names, and any field not set stays null and is left out of the header.
 */
package com.ralravo.android.application.ui.parsers.parents;

/**
 * The "header" object every Retrofit request carries.
 */
public class Header {
    private GeoDate geoDate;
    private String version;
    private String businessId;
    private String applicationId;

    public void setGeoDate(GeoDate geoDate) {
        this.geoDate = geoDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
