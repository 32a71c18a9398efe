package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One point of a measured line or area, stored as JSON in the records' points column.
 */
@Getter
@Setter
@NoArgsConstructor
public class LatLngDto {
    private double latitude;
    private double longitude;

    /**
     * Latitude first, unlike PlaceSearchListDTO's lonlat text, which puts longitude first.
     */
    public LatLngDto(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
