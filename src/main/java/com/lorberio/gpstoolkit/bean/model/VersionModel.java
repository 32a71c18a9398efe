package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * The latest app version the server reported, cached for the day it was fetched.
 */
@Getter
@Setter
@Table("version")
public class VersionModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private int versionCode;
    private String versionName;
    private String versionDesc;
    private String versionSize;
    private String versionUrl;
    /** "Y" forces the update. */
    private String forceUpdate;

    /** The row is cached for the day it was fetched. */
    {
        // This initializer runs inside every constructor, so a later setCreateTime call by a
        // caller overrides it.
        setCreateTime(new Date());
    }
}
