/*
 * Weather for one area code, with every reading, including temperatures and wind, held as a
 * string.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WeatherDto {
    private String adCode;
    private String humidity;
    private String winddirection;
    private String windpower;
    private String currTemp;
    private String tempMax;
    private String tempMin;
    private String weatherDesc;
}
