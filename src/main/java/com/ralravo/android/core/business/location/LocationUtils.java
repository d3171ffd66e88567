/*
 * Pure static math on coordinates: great-circle distance in miles by the haversine formula, and
 * rounding to and from E6 integer microdegrees.
 */
package com.ralravo.android.core.business.location;

/**
 * Distances between coordinates (in miles) and conversions to and from E6 microdegrees.
 */
public class LocationUtils
{
    private static final double EARTH_RADIUS_MILES = 3958.8;

    public static double distance(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine term a; for example two points one degree of latitude apart on the same
        // meridian come out about 69.1 miles apart.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static int convertFromLongitudeLatitudeToE6(double value)
    {
        // Rounds rather than truncates, so 12.3456789 becomes 12345679; any value within plus or
        // minus 180 degrees fits in an int.
        return (int) Math.round(value * 1E6);
    }

    public static double convertFromLongitudeLatitudeE6ToNormal(int valueE6)
    {
        return valueE6 / 1E6;
    }
}
