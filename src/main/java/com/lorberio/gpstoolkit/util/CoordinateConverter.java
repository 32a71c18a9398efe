/*
 * Converts WGS-84 positions by adding a polynomial-and-sine offset to reach GCJ-02. BD-09 is
 * derived from that result by a further polar adjustment. Every method is a pure function of its
 * arguments and keeps no state.
 */
package com.lorberio.gpstoolkit.util;

/**
 * WGS-84 to the Chinese map datums: GCJ-02 (setting ucs 1) and BD-09 (ucs 2). Results are
 * {latitude, longitude}.
 */
public class CoordinateConverter {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static double[] toGcj02(double lat, double lng) {
        // The offset functions take coordinates relative to 105°E, 35°N. Their outputs are metres,
        // which the next lines convert to degrees.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the meridian radius of curvature, A(1 − EE) / (1 − EE·sin²φ)^1.5, turns the
        // northward metres into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The east offset divides by the parallel radius, A·cosφ / √(1 − EE·sin²φ). The same
        // metres therefore give more degrees of longitude nearer the poles.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    public static double[] toBd09(double lat, double lng) {
        double[] gcj = toGcj02(lat, lng);
        // Here x is longitude and y is latitude, the reverse of the array order.
        double x = gcj[1], y = gcj[0];
        // The position is treated as a polar vector, and its radius and angle each get a small
        // periodic nudge before converting back.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        // The result keeps the {latitude, longitude} order of toGcj02.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
