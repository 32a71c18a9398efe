/*
 * Defines the stored record of one entry in the fmcg table: name, phone, address, a position held
 * as strings, photo paths and an upload state. Several annotations sit at the end of a line after
 * the previous field's semicolon. Each of them binds to the field declared next, not to the field
 * on its own line. The @Ignore fields imgList, photoTemporaryPath and isSelect live only in
 * memory.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * @描述 快消品
 */
@Table("fmcg")
public class FmcgModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;@NotNull
    private String name;
    private String phone;@NotNull
    private String addr;
    @NotNull
    private String lng;
    //地址纬度,单位°,WGS-84
    @NotNull
    private String lat;
    //海拔，单位m
    @NotNull
    private String height;
    @Ignore
    private String imgList;
    private String localImages;//本地照片路径【本地照片路径json】
    private String remoteImages;//远程照片路径【服务器端路径json】
    @Ignore
    private String photoTemporaryPath;//照片临时路径
    private String remark;@NotNull
    private String uid;
    @NotNull
    private String uuid;@Ignore
    private boolean isSelect;

    /**
     * Null until set, which is not one of the three listed states.
     */
    private String isUpload;//【0：未上传，1：上传成功，-1：上传失败】

    public String getAddr() {
        return addr;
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

    public String getLng() {
        return lng;
    }

    public String getLocalImages() {
        return localImages;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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
     * Under JavaBean naming, isSelect() and setSelect() form a property named select, not
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAddr(String addr) {
        this.addr = addr;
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

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocalImages(String localImages) {
        this.localImages = localImages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
        this.isSelect = select;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
