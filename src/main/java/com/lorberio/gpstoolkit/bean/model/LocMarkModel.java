package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.Column;
import b.d.a.b.d.PrimaryKey;
import b.d.a.b.d.TableName;
import b.d.a.b.f.IdType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 位置标记
 */
@Getter
@Setter
@TableName("loc_mark")
public class LocMarkModel extends BaseModel {
    @PrimaryKey(IdType.AUTO_INCREMENT)
    private int id;
    @Column
    private String name;
    private String lat;
    private String lng;
    private String height;
    /** Number of satellites used for the fix. */
    private String satellite;
    private String remark;
    @Column
    private String uid;
    @Column
    private String uuid;
    /** "0" not uploaded, "1" uploaded. */
    private String isUpload;
}
