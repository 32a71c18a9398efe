/*
 * Records one line-test run in the line_test table through LiteOrm. It holds the start and end
 * time, the distance, an int testStyle, a name, a remark and the ids. As in the other track
 * models, points is the stored column, while latLngList is an in-memory list that the ORM skips.
 * The class has no logic beyond getters and setters.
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

@Table("line_test")
public class LineTestModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * This is a NOT NULL column, so startTime must be set before saving, while endTime may stay
     * null.
     */
    @NotNull
    private Date startTime;

    private Date endTime;

    @NotNull
    private float distance;

    /**
     * This field is not a column, so it is null after the row is loaded until setLatLngList is
     * called.
     */
    @Ignore
    private List<LatLngDto> latLngList;

    private String points;

    /**
     * This is a NOT NULL int, so a testStyle that was never set is stored as 0. This class checks
     * no range of allowed values.
     */
    @NotNull
    private int testStyle;

    private String remark;

    @NotNull
    private String name;

    /**
     * Neither uid nor uuid carries a NOT NULL mark, so a run can be saved with both of them null.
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
