/*
 * Computes haversine distance on a sphere of mean Earth radius, in metres.
 */
package com.lorberio.gpstoolkit.util;

/** Great-circle distance. */
public class DistanceCalculator {
    private static final double EARTH_RADIUS = 6371008.8;

    /** Metres between two points given in degrees (haversine). */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // Example: two points one degree of latitude apart on the same meridian come out at about
        // 111,195 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
