/*
 * LiteOrm entity for a saved compass reading in the compass table. Every reading, position and
 * text field is kept as a String, and the database assigns the row id on insert.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 指南针记录
 */
@Getter
@Setter
@Table("compass")
public class CompassModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * Name, uid and uuid are NOT NULL columns, so an insert needs all three set.
     */
    @NotNull
    private String name;
    private String direction;
    private String magneticField;
    private String lng;
    private String lat;
    private String height;
    private String addr;
    private String remark;
    @NotNull
    private String uid;
    @NotNull
    private String uuid;
    /** "0" not uploaded, "1" uploaded. */
    private String isUpload;
}
