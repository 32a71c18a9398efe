/*
 * Keeps one highway survey record as a LiteOrm entity in the highway table. It holds a start point
 * (lng, lat, height), an end point (endLng, endLat, endHeight), a length, local and remote image
 * paths, a remark and an upload flag. Every coordinate and measure is held as a String, so parsing
 * and formatting are left to callers. Three @Ignore fields live only in memory: the temporary
 * photo path, the image list and the selection flag.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

@Table("highway")
public class HighwayModel extends BaseModel {
    /**
     * This is a NOT NULL column, so uuid, uid and name must all be set before the record is saved.
     */
    @NotNull
    private String uuid;

    @NotNull
    private String uid;

    /**
     * The coordinates are strings with no format check here, so an empty or non-numeric value is
     * stored exactly as given.
     */
    private String lng;

    private String lat;

    @NotNull
    private String name;

    private String length;

    private String height;

    private String endLng;

    private String endLat;

    private String endHeight;

    private String localImages;

    private String remoteImages;

    private String remark;

    private String isUpload;

    /**
     * The database assigns this key on insert. The int reads 0 until a value is set.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * 照片存放路径临时变量
     */
    @Ignore
    private String photoTemporaryPath;

    /**
     * 图片集合
     */
    @Ignore
    private String imgList;

    /**
     * 是否选择
     */
    @Ignore
    private boolean isSelect;

    public String getEndHeight() {
        return endHeight;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLng() {
        return endLng;
    }

    public String getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getImgList() {
        return imgList;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public String getLat() {
        return lat;
    }

    public String getLength() {
        return length;
    }

    public String getLng() {
        return lng;
    }

    public String getLocalImages() {
        return localImages;
    }

    public String getName() {
        return name;
    }

    public String getPhotoTemporaryPath() {
        return photoTemporaryPath;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemoteImages() {
        return remoteImages;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The selection state is not a column, so each record loaded from the table starts as false
     * until setSelect is called.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setEndHeight(String endHeight) {
        this.endHeight = endHeight;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocalImages(String localImages) {
        this.localImages = localImages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoTemporaryPath(String photoTemporaryPath) {
        this.photoTemporaryPath = photoTemporaryPath;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoteImages(String remoteImages) {
        this.remoteImages = remoteImages;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
