/*
 * Carries one check-in record with its position, photo paths and owner ids as a plain bean, and
 * every field is read and written only through its matching getter and setter with no checks or
 * conversions. The position values lng, lat, height and satelliteNum are held as strings, while
 * ids and sizes are boxed Integers that stay null until set.
 */
package com.lorberio.gpstoolkit.bean.dto;

import java.util.Date;

/**
 * @描述 打卡
 */

public class LocCameraDto {

    /**
     * The fields from here down to remark have no access modifier, so classes in this package can
     * read or write them directly without the setters; the four position fields below are private.
     */
    Date createTime;//    createTime(String, optional): 创建时间 ,
    String name;//    name(String, optional): 名称 ,
    String addr;//    addr(String, optional): gps值转的位置 ,
    String photoPath;//    photoPath(String, optional): 照片路径 ,
    String uuid;//    uuid(String, optional): 终端uuid ,
    Integer localId;//    localId(Integer, optional): 终端主键 ,
    Integer uid;//    uid(Integer, optional): 用户主键 ,
    /**
     * As an Integer the byte count tops out at 2147483647, and null means no size was set rather
     * than an image of zero bytes.
     */
    Integer imgSize;//    imgSize(Integer, optional): 图片大小(单位：byte) ,
    /**
     * Callers split on commas to get the separate paths, and no code here keeps this list in step
     * with photoPath.
     */
    String imgList;//    imgList(String, optional): 多图片路径(多个以逗号分割) ,
    String remark;//    remark(String, optional): 备注 ,
    private String lng;
    private String lat;
    private String height;
    private String satelliteNum;


    public String getAddr() {
        return addr;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getHeight() {
        return height;
    }

    public String getImgList() {
        return imgList;
    }

    public Integer getImgSize() {
        return imgSize;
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

    public String getPhotoPath() {
        return photoPath;
    }

    public String getRemark() {
        return remark;
    }

    public String getSatelliteNum() {
        return satelliteNum;
    }

    public Integer getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public void setImgSize(Integer imgSize) {
        this.imgSize = imgSize;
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

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSatelliteNum(String satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
