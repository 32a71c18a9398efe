package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.Column;
import b.d.a.b.d.PrimaryKey;
import b.d.a.b.d.TableName;
import b.d.a.b.f.IdType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 指南针记录
 */
@Getter
@Setter
@TableName("compass")
public class CompassModel extends BaseModel {
    @PrimaryKey(IdType.AUTO_INCREMENT)
    private int id;
    @Column
    private String name;
    private String direction;
    private String magneticField;
    private String lng;
    private String lat;
    private String height;
    private String addr;
    private String remark;
    @Column
    private String uid;
    @Column
    private String uuid;
    /** "0" not uploaded, "1" uploaded. */
    private String isUpload;
}
