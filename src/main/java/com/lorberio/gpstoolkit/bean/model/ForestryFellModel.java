/*
 * Holds one tree-felling record as a LiteOrm entity mapped to the forestry_fell table, with a
 * plain getter and setter for each field and no other logic. Fields without @Ignore become
 * columns. The temporary photo path, the image list and the linked ForestryCollectModel live only
 * on the object in memory, so after a record is read back they stay null until they are set again.
 * The collectUUID column ties each felling row to a collect record, and the database fills the id
 * column when a row is inserted.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * 采伐信息
 */
@Table("forestry_fell")
public class ForestryFellModel extends BaseModel {
    /**
     * This is a NOT NULL column, so uuid must be set before the record is saved, or the insert
     * breaks the constraint.
     */
    @NotNull
    private String uuid;

    /**
     * This is also a NOT NULL column, so uid has to be filled in before saving, just like uuid and
     * collectUUID.
     */
    @NotNull
    private String uid;

    /**
     * 采集信息uuid
     */
    @NotNull
    private String collectUUID;

    //树种
    private String treeType;

    //采伐人
    private String feller;

    //联系电话
    private String phone;

    //协助人
    private String helper;

    //伐木数量
    private int numOfPlants;

    //备注
    private String remark;

    //本地图片
    private String localImages;

    //远程图片
    private String remoteImages;

    //同步标记
    private String isUpload;

    /**
     * The database assigns this key on insert (AUTO_INCREMENT). Until a value is set, the int
     * field holds its default of 0.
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
     * 采集信息
     */
    @Ignore
    private ForestryCollectModel forestryCollectModel;

    public String getCollectUUID() {
        return collectUUID;
    }

    public String getFeller() {
        return feller;
    }

    /**
     * Returns only what setForestryCollectModel stored. The field is not a column, so a record
     * loaded from the table returns null here until the caller sets it.
     */
    public ForestryCollectModel getForestryCollectModel() {
        return forestryCollectModel;
    }

    public String getHelper() {
        return helper;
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

    public String getLocalImages() {
        return localImages;
    }

    /**
     * numOfPlants is a primitive int, so a count that was never set reads as 0 rather than null.
     */
    public int getNumOfPlants() {
        return numOfPlants;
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

    public String getTreeType() {
        return treeType;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCollectUUID(String collectUUID) {
        this.collectUUID = collectUUID;
    }

    public void setFeller(String feller) {
        this.feller = feller;
    }

    public void setForestryCollectModel(ForestryCollectModel forestryCollectModel) {
        this.forestryCollectModel = forestryCollectModel;
    }

    public void setHelper(String helper) {
        this.helper = helper;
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

    public void setLocalImages(String localImages) {
        this.localImages = localImages;
    }

    public void setNumOfPlants(int numOfPlants) {
        this.numOfPlants = numOfPlants;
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
