/*
 * Records one line-follow track as a LiteOrm entity in the line_follow table. It holds the start
 * and end time, the distance, the highest and lowest height, a name, a remark and the ids. The
 * track points are stored only through the points string. The ORM skips latLngList, so it is null
 * after loading until it is set again. Unlike HeightTestModel, this class keeps no average height
 * and no pressure fields.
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

@Table("line_follow")
public class LineFollowModel extends BaseModel {
    /**
     * The database assigns this primary key on insert. The int reads 0 until a value is set.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * This is a NOT NULL column, while endTime has no such mark, so a row can be saved while
     * endTime is still null.
     */
    @NotNull
    private Date startTime;

    private Date endTime;

    /**
     * A primitive float cannot be null and defaults to 0.0, so this NOT NULL mark always holds.
     */
    @NotNull
    private float distance;

    /**
     * This field is not a column, so the list is null on a row read back from the table.
     */
    @Ignore
    private List<LatLngDto> latLngList;

    private String points;

    @NotNull
    private float heightMax;

    @NotNull
    private float heightMin;

    private String remark;

    @NotNull
    private String name;

    /**
     * Unlike in HighwayModel, uid and uuid have no NOT NULL mark here, so a row may be saved
     * without them.
     */
    private String uid;

    private String uuid;

    private String isUpload;

    public float getDistance() {
        return distance;
    }

    public Date getEndTime() {
        return endTime;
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
