/*
 * Stores one weather entry in the weather table via LiteOrm, keyed by an id assigned by the
 * database. Each entry holds an adCode, a minimum and maximum temperature and a description. The
 * temperatures are Strings, so any numeric comparison needs the caller to parse them first.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

@Table("weather")
public class WeatherModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * The adCode, both temperatures and the description are NOT NULL. Unlike the int and float
     * fields in other models, these Strings can be null, so the constraint does take effect.
     */
    @NotNull
    private String adCode;

    @NotNull
    private String tempMin;

    @NotNull
    private String tempMax;

    @NotNull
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
