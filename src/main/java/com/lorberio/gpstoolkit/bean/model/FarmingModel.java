/*
 * Defines the stored record of one surveyed household in the loc_farming table: personal details,
 * household and property figures, a WGS-84 position and photo paths. Coded fields such as sex, edu
 * and marriage are primitive ints whose codes are given in the comments, and money and area
 * figures are floats, so every unset numeric field reads 0 rather than null. Photos are stored as
 * local and remote path JSON strings, beside two @Ignore fields that live only in memory. isUpload
 * holds the upload state as a string, and its setter accepts any value.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

/**
 * @描述 农户信息采集
 */
@Table("loc_farming")
public class FarmingModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    //姓名
    @NotNull
    private String name;
    /**
     * 1、男; 0 ，女;
     */
    private int sex;
    //年龄
    private int age;
    //身份证号
    private String idCardNum;
    //民族
    private String nationality;
    /**
     * 1、未受教育;2、小学;3、初中 ;4、高中;5、专科;6、本科;7、研究生;  8、博士;9、博士后;10、MBA/EMBA;
     */
    private int edu;
    //联系电话
    private String phone;
    //家庭住址
    @NotNull
    private String addr;
    /**
     * 1、已婚; 0 、未婚; 2、离婚；3、丧偶;
     */
    private int marriage;
    //乡镇
    private String townShip;

    //村委会
    private String villageCommittee;

    //家庭成员
    private String members;
    //种植类型
    private String planting;
    //被抚养人数，多个逗号隔开
    private String foster;

    //进户门牌
    private String houseNum;

    //农村宅基地面积
    private float villageHouseArea;
    //农村宅基地估价
    private float villageHousePrice;

    //城市住房面积(亩)
    private float cityHouseArea;
    //城市住房估价(亩)
    private float cityHousePrice;

    //家庭年收入（万元）
    private float yearIncome;

    //自留地面积（亩）
    private float selfFarmlandArea;
    //承包地面积（亩）
    private float ContractedFarmlandArea;

    //拥有汽车数量
    private int carNum;
    //汽车总价
    private float carPrice;

    //地址经度,单位° WGS-84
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
    private String remark;//备注

    /**
     * type has no comment or code list here; as an int it reads 0 until set.
     */
    private int type;

    @NotNull
    private String uid;
    @NotNull
    private String uuid;

    /**
     * As a String this reads null until set, which is not one of the three listed states; the
     * setter accepts any text.
     */
    private String isUpload;//【0：未上传，1：上传成功，-1：上传失败】

    public String getAddr() {
        return addr;
    }

    public int getAge() {
        return age;
    }

    public int getCarNum() {
        return carNum;
    }

    public float getCarPrice() {
        return carPrice;
    }

    public float getCityHouseArea() {
        return cityHouseArea;
    }

    public float getCityHousePrice() {
        return cityHousePrice;
    }

    public float getContractedFarmlandArea() {
        return ContractedFarmlandArea;
    }

    /**
     * A value of 0 matches none of the codes 1 to 10 listed on the field, and it is what an unset
     * edu reads.
     */
    public int getEdu() {
        return edu;
    }

    /**
     * Returns the raw string; the field comment describes several values separated by commas, so
     * callers split it themselves.
     */
    public String getFoster() {
        return foster;
    }

    public String getHeight() {
        return height;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public int getId() {
        return id;
    }

    public String getIdCardNum() {
        return idCardNum;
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

    /**
     * The field comment lists 0 as unmarried, which is also the default of this primitive, so an
     * unset status and an unmarried one read the same.
     */
    public int getMarriage() {
        return marriage;
    }

    public String getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoTemporaryPath() {
        return photoTemporaryPath;
    }

    public String getPlanting() {
        return planting;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemoteImages() {
        return remoteImages;
    }

    public float getSelfFarmlandArea() {
        return selfFarmlandArea;
    }

    /**
     * Returns 0 both for a record coded 0 and for one where sex was never set, because the field
     * is a primitive int that defaults to 0.
     */
    public int getSex() {
        return sex;
    }

    public String getTownShip() {
        return townShip;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVillageCommittee() {
        return villageCommittee;
    }

    public float getVillageHouseArea() {
        return villageHouseArea;
    }

    public float getVillageHousePrice() {
        return villageHousePrice;
    }

    public float getYearIncome() {
        return yearIncome;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Accepts any int, including negatives, and checks no range.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public void setCarPrice(float carPrice) {
        this.carPrice = carPrice;
    }

    public void setCityHouseArea(float cityHouseArea) {
        this.cityHouseArea = cityHouseArea;
    }

    public void setCityHousePrice(float cityHousePrice) {
        this.cityHousePrice = cityHousePrice;
    }

    /**
     * The field name begins with a capital C and the parameter does not, so the bare assignment
     * reaches the field without this; renaming either one so the two names match would turn the
     * line into an assignment of the parameter to itself.
     */
    public void setContractedFarmlandArea(float contractedFarmlandArea) {
        ContractedFarmlandArea = contractedFarmlandArea;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public void setFoster(String foster) {
        this.foster = foster;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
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

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoTemporaryPath(String photoTemporaryPath) {
        this.photoTemporaryPath = photoTemporaryPath;
    }

    public void setPlanting(String planting) {
        this.planting = planting;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemoteImages(String remoteImages) {
        this.remoteImages = remoteImages;
    }

    public void setSelfFarmlandArea(float selfFarmlandArea) {
        this.selfFarmlandArea = selfFarmlandArea;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTownShip(String townShip) {
        this.townShip = townShip;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVillageCommittee(String villageCommittee) {
        this.villageCommittee = villageCommittee;
    }

    /**
     * Floats keep about seven significant digits, so large areas or prices lose their smaller
     * decimals.
     */
    public void setVillageHouseArea(float villageHouseArea) {
        this.villageHouseArea = villageHouseArea;
    }

    public void setVillageHousePrice(float villageHousePrice) {
        this.villageHousePrice = villageHousePrice;
    }

    /**
     * Stored as a float in the unit named by the field comment (万元), so 12.5 stands for 125000
     * yuan.
     */
    public void setYearIncome(float yearIncome) {
        this.yearIncome = yearIncome;
    }
}
