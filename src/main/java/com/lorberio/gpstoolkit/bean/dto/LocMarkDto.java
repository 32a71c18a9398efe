/*
 * Holds one marked location as a plain bean: position readings as strings, owner ids as Integers
 * and a start time, each behind a plain getter and setter with no validation. Unlike the check-in
 * bean it has no photo or address fields, and its time field is startTime rather than createTime.
 */
package com.lorberio.gpstoolkit.bean.dto;

import java.util.Date;

public class LocMarkDto {
    private String height;
    private String lat;
    private String lng;
    /**
     * localId, name, remark, startTime, uid and uuid have no access modifier, so same-package code
     * can set them directly; height, lat, lng and satelliteNum are private.
     */
    Integer localId;
    String name;
    String remark;
    private String satelliteNum;
    Date startTime;
    Integer uid;
    String uuid;

    public String getHeight() {
        return height;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Integer getLocalId() {
        return localId;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSatelliteNum() {
        return satelliteNum;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Integer getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSatelliteNum(String satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
