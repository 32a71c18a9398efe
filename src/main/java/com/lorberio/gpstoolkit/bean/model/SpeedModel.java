/*
 * LiteOrm entity for one speed run in the speed table: the distance covered between a start and an
 * end time, with the speed setting in force.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * @描述 测速记录
 */
@Getter
@Setter
@Table("speed")
public class SpeedModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    /**
     * No column in this table is marked NOT NULL.
     */
    private float distance;
    private Date startTime;
    private Date endTime;
    /** AppSettings speedType at the time of the run. */
    private int type;
}
