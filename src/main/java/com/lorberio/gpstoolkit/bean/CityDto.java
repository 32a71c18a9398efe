/*
 * Pairs a numeric administrative area code with a city name.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CityDto {
    int adCode;
    String cityName;
}
