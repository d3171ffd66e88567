/*
 * Has no Gson annotations: default Gson writes point and date under these field names and omits
 * one left null.
 */
package com.ralravo.android.application.ui.parsers.parents;

/**
 * Where and when a request was made: "geoDate" of the request header.
 */
public class GeoDate {
    private Point point;
    private String date;

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
