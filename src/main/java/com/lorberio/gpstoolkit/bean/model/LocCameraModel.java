package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.Column;
import b.d.a.b.d.PrimaryKey;
import b.d.a.b.d.TableName;
import b.d.a.b.f.IdType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 经纬相机照片记录
 */
@Getter
@Setter
@TableName("loc_camera")
public class LocCameraModel extends BaseModel {
    @PrimaryKey(IdType.AUTO_INCREMENT)
    private int id;
    @Column
    private String name;
    private String addr;
    private String lat;
    private String lng;
    private String height;
    private String remark;
    private String satellite;
    /** Server image paths (JSON). */
    private String imgList;
    /** Local photo paths, comma separated. */
    private String photoPath;
    /** Camera working paths, comma separated. */
    private String photoTemporaryPath;
    @Column
    private String uid;
    @Column
    private String uuid;
    /** "0" not uploaded, "1" uploaded. */
    private String isUpload;
}
