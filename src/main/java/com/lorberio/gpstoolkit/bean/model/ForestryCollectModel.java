/*
 * Defines the stored record of one forestry survey entry in the forestry_collect table. It holds
 * an address, a position as strings, stand measurements as floats, licence and type text, photo
 * paths and an upload state. The NOT NULL columns are addr, lng, lat, height, uid and uuid, and
 * the @NotNull on uid and the @Ignore on isSelect sit at the end of the lines before them. A float
 * measurement that was never set reads 0, the same as a measured zero.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * @描述 林业信息采集
 */
@Table("forestry_collect")
public class ForestryCollectModel extends BaseModel {
    /**
     * Stays 0 on a new object and is set by the database on insert through AUTO_INCREMENT.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    @NotNull
    private String addr;

    //地址经度,单位° WGS-84
    @NotNull
    private String lng;
    //地址纬度,单位°,WGS-84
    @NotNull
    private String lat;
    //海拔，单位m
    @NotNull
    private String height;


    //所属林业局
    private String forestryBureau;
    //林业站
    private String forestryStation;
    //面积
    private float area;
    //采伐证
    private String loggingLicense;
    //树种类型
    private String treeType;
    //树高
    private float treeHeight;
    //平均胸径
    private float averageDBH;
    //立地类型
    private String soilType;
    //蓄积量
    private float storageCapacity;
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
     * Null until set, which is not one of the three listed codes, and setIsUpload takes any
     * string.
     */
    private String isUpload;//【0：未上传，1：上传成功，-1：上传失败】

    public String getAddr() {
        return addr;
    }

    public float getArea() {
        return area;
    }

    public float getAverageDBH() {
        return averageDBH;
    }

    public String getForestryBureau() {
        return forestryBureau;
    }

    public String getForestryStation() {
        return forestryStation;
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

    public String getLoggingLicense() {
        return loggingLicense;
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

    public String getSoilType() {
        return soilType;
    }

    /**
     * No unit is given for this figure or for area, and both are returned exactly as set.
     */
    public float getStorageCapacity() {
        return storageCapacity;
    }

    public float getTreeHeight() {
        return treeHeight;
    }

    public String getTreeType() {
        return treeType;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Together with setSelect this forms a boolean bean property named select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Takes any float, including negative or NaN values, and checks no range.
     */
    public void setArea(float area) {
        this.area = area;
    }

    public void setAverageDBH(float averageDBH) {
        this.averageDBH = averageDBH;
    }

    public void setForestryBureau(String forestryBureau) {
        this.forestryBureau = forestryBureau;
    }

    public void setForestryStation(String forestryStation) {
        this.forestryStation = forestryStation;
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

    public void setLoggingLicense(String loggingLicense) {
        this.loggingLicense = loggingLicense;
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

    public void setSoilType(String soilType) {
        this.soilType = soilType;
    }

    public void setStorageCapacity(float storageCapacity) {
        this.storageCapacity = storageCapacity;
    }

    /**
     * Like the other float setters it stores the value unchecked, and a float keeps about seven
     * significant digits.
     */
    public void setTreeHeight(float treeHeight) {
        this.treeHeight = treeHeight;
    }

    public void setTreeType(String treeType) {
        this.treeType = treeType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
