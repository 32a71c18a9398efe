package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.Column;
import b.d.a.b.d.PrimaryKey;
import b.d.a.b.d.TableName;
import b.d.a.b.f.IdType;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * Stores weather for one adCode. The temperatures are Strings, so comparing or ordering them needs
 * parsing by callers.
 */
@TableName("weather")
public class WeatherModel extends BaseModel {
    @PrimaryKey(IdType.AUTO_INCREMENT)
    private int id;

    @Column
    private String adCode;

    /**
     * tempMin and tempMax are not checked against each other, and they may be null.
     */
    @Column
    private String tempMin;

    @Column
    private String tempMax;

    @Column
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
