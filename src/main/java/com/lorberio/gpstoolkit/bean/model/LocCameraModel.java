/*
 * LiteOrm entity for a geotagged photo record in the loc_camera table. It pairs the position,
 * height and satellite text with three photo-path fields: server paths as JSON, and local and
 * camera working paths as comma-separated lists.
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
 * @描述 经纬相机照片记录
 */
@Getter
@Setter
@Table("loc_camera")
public class LocCameraModel extends BaseModel {
    /**
     * The database auto-increments this on insert, so leave it unset for new rows.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    @NotNull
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
    @NotNull
    private String uid;
    @NotNull
    private String uuid;
    /** "0" not uploaded, "1" uploaded. */
    private String isUpload;
}
