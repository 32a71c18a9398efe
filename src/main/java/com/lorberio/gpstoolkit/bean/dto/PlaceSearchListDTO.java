package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One place of a place search; lonlat is "lng,lat".
 */
@Getter
@Setter
public class PlaceSearchListDTO {
    private String name;
    private String address;
    private String phone;
    /**
     * Longitude comes first: after splitting on the comma, index 0 is lng and index 1 is lat.
     */
    private String lonlat;
}
