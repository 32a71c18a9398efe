package com.lorberio.gpstoolkit.util;

/** Barometric and compass-direction helpers. */
public class SensorUtils {

    /** Standard-atmosphere pressure (kPa, as its callers show it) at an altitude in metres. */
    public static double altitudeToPressure(double altitude) {
        // 0 m gives 101.325. Above 44330 m the base is negative and the result is NaN.
        return 101.325 * Math.pow(1 - altitude / 44330.0, 5.255);
    }

    /** Compass direction name of a bearing in degrees. */
    public static String bearingToDirection(float bearing) {
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        // The bearing is normalised into 0–360, then shifted by 22.5 so each name covers 45°
        // centred on its direction. Both 350 and −10 give 北.
        return names[(int) (((bearing % 360 + 360) % 360 + 22.5) / 45) % 8];
    }
}
