package com.lorberio.gpstoolkit.bean.model;

import b.d.a.b.d.PrimaryKey;
import b.d.a.b.d.TableName;
import b.d.a.b.f.IdType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 测速记录
 */
@Getter
@Setter
@TableName("speed")
public class SpeedModel extends BaseModel {
    @PrimaryKey(IdType.AUTO_INCREMENT)
    private int id;
    private float distance;
    private Date startTime;
    private Date endTime;
    /** AppSettings speedType at the time of the run. */
    private int type;
}
