/*
 * Primitive doubles default to 0.0, so an unset coordinate is still sent as 0.0 rather than
 * omitted.
 */
package com.ralravo.android.application.ui.parsers.parents;

public class Point {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
