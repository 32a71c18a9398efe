/*
 * Defines the stored record of one point-based measurement in the area_test table: the computed
 * area and distance, the time span, the measuring mode and the points as a JSON string. The
 * LiteOrm annotations decide how it is stored. The id comes from auto-increment on insert,
 * @NotNull marks the NOT NULL columns, and the @Ignore list of LatLngDto lives only in memory.
 * Nothing here keeps points and latLngList in step, so setting one leaves the other as it was.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;
import com.lorberio.gpstoolkit.bean.LatLngDto;

import java.util.Date;
import java.util.List;

/**
 * @描述 描点测算
 */
@Table("area_test")
public class AreaTestModel extends BaseModel {
    /**
     * Stays 0 on a new object; with AUTO_INCREMENT the value is assigned by the database on
     * insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * 名称
     */
    @NotNull
    private String name;
    /* float面积，单位平方米
         */
    @NotNull
    private float area;

    /**
     * float 距离 ，单位米
     */
    @NotNull
    private float distance;

    /**
     * 测量开始时间
     */
    @NotNull
    private Date startTime;
    private Date endTime;

    /**
     * 0：手动移动点测算，1：位置变化测算
     */
    @NotNull
    private int testStyle;
    /**
     * 坐标集合json
     */
    private String points;

    @Ignore
    private List<LatLngDto> latLngList;

    /**
     * 备注
     */
    private String remark;

    /**
     * uid is a String here while the DTOs carry uid as an Integer, so moving values between them
     * needs a conversion.
     */
    private String uid;
    private String uuid;
    private String isUpload;

    public float getArea() {
        return area;
    }

    public float getDistance() {
        return distance;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public List<LatLngDto> getLatLngList() {
        return latLngList;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getRemark() {
        return remark;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getTestStyle() {
        return testStyle;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public void setLatLngList(List<LatLngDto> latLngList) {
        this.latLngList = latLngList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTestStyle(int testStyle) {
        this.testStyle = testStyle;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
