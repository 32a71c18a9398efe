/*
 * Stores one height-measuring session as a LiteOrm entity in the height_test table. It holds the
 * start and end time, the distance, the highest, lowest and average height, the pressure range, a
 * name and a remark. The points are kept as a single string column, while the latLngList of
 * LatLngDto objects is skipped by the ORM and exists only on the object in memory. Each member is
 * a plain getter or setter with no checks, so keeping each minimum no greater than its maximum is
 * left to the caller.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;
import com.lorberio.gpstoolkit.bean.LatLngDto;

import java.util.Date;
import java.util.List;

@Table("height_test")
public class HeightTestModel extends BaseModel {
    /**
     * The database assigns this primary key on insert. The int reads 0 until a value is set.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * This is a NOT NULL column, so startTime must be set before saving, while endTime may stay
     * null.
     */
    @NotNull
    private Date startTime;

    private Date endTime;

    /**
     * The NOT NULL marks on float fields always hold, because a primitive float cannot be null and
     * defaults to 0.0.
     */
    @NotNull
    private float distance;

    /**
     * This is a plain string column. Nothing in this class converts between it and latLngList, so
     * the two can differ unless the caller keeps them in step.
     */
    private String points;

    @NotNull
    private float heightMax;

    @NotNull
    private float heightMin;

    @NotNull
    private float heightAvg;

    private String remark;

    @NotNull
    private String name;

    /**
     * The pressure bounds, like the height fields, are stored as floats, and this class checks no
     * unit or range.
     */
    @NotNull
    private float pressureMin;

    @NotNull
    private float pressureMax;

    private String uid;

    private String uuid;

    /**
     * This field is not a column, so a session read from the table has a null list until
     * setLatLngList is called.
     */
    @Ignore
    private List<LatLngDto> latLngList;

    private String isUpload;

    public float getDistance() {
        return distance;
    }

    public Date getEndTime() {
        return endTime;
    }

    public float getHeightAvg() {
        return heightAvg;
    }

    public float getHeightMax() {
        return heightMax;
    }

    public float getHeightMin() {
        return heightMin;
    }

    public int getId() {
        return id;
    }

    public String getIsUpload() {
        return isUpload;
    }

    /**
     * Returns the same list reference that was passed to the setter, so a change made through
     * either reference is seen by both.
     */
    public List<LatLngDto> getLatLngList() {
        return latLngList;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public float getPressureMax() {
        return pressureMax;
    }

    public float getPressureMin() {
        return pressureMin;
    }

    public String getRemark() {
        return remark;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setHeightAvg(float heightAvg) {
        this.heightAvg = heightAvg;
    }

    public void setHeightMax(float heightMax) {
        this.heightMax = heightMax;
    }

    public void setHeightMin(float heightMin) {
        this.heightMin = heightMin;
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

    public void setPressureMax(float pressureMax) {
        this.pressureMax = pressureMax;
    }

    public void setPressureMin(float pressureMin) {
        this.pressureMin = pressureMin;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
