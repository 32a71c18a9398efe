package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.i;
import b.d.a.b.d.j;
import b.d.a.b.d.k;
import b.d.a.b.f.a_2;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * Stores weather for one adCode. The temperatures are Strings, so comparing or ordering them needs
 * parsing by callers.
 */
@k("weather")
public class WeatherModel extends BaseModel {
    @j(a_2.AUTO_INCREMENT)
    private int id;

    @i
    private String adCode;

    /**
     * tempMin and tempMax are not checked against each other, and they may be null.
     */
    @i
    private String tempMin;

    @i
    private String tempMax;

    @i
    private String weatherDesc;

    public String getAdCode() {
        return adCode;
    }

    public int getId() {
        return id;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }
}
