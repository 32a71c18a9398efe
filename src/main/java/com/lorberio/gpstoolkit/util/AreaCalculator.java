package com.lorberio.gpstoolkit.util;

import com.lorberio.gpstoolkit.bean.LatLngDto;

import java.util.List;

/** Area of a closed polygon on the sphere. */
public class AreaCalculator {
    private static final double EARTH_RADIUS = 6371008.8;

    /** Square metres enclosed by the points (the last point joins the first). */
    public static double calculateArea(List<LatLngDto> points) {
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            // The modulo joins the last point back to the first. Fewer than three points give 0.
            LatLngDto p = points.get(i), q = points.get((i + 1) % points.size());
            sum += Math.toRadians(q.getLongitude() - p.getLongitude())
                    * (2 + Math.sin(Math.toRadians(p.getLatitude())) + Math.sin(Math.toRadians(q.getLatitude())));
        }
        // abs makes the result the same for either winding order. A 1° square at the equator gives
        // about 1.236e10 m².
        return Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }
}
