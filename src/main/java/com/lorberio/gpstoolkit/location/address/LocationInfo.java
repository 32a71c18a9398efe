package com.lorberio.gpstoolkit.location.address;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One location fix with its address and the day's weather. Speed is in km/h; id is the weather
 * code.
 */
@Getter
@Setter
public class LocationInfo implements Serializable {
    private int id;
    private float latitude;
    private float longitude;
    private double altitude;
    /**
     * Location.getSpeed is in m/s; multiply by 3.6 for this field, e.g. 10 m/s is 36 km/h.
     */
    private float speed;
    private String addressLine;
    private String timeStr;
    private String weatherDesc;
    private float tempMax;
    private float tempMin;
}
