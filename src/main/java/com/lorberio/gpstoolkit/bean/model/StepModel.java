/*
 * Stores one step-counting session in the step table via LiteOrm. It holds an id assigned by the
 * database, a start time, an optional end time, an int isOver marker and the step count. No field
 * is marked @Ignore, so every value set here is saved.
 */
package com.lorberio.gpstoolkit.bean.model;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import com.lorberio.gpstoolkit.bean.BaseModel;

import java.util.Date;

@Table("step")
public class StepModel extends BaseModel {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @NotNull
    private Date startTime;

    private Date endTime;

    /**
     * isOver is an int rather than a boolean, and this class does not define which values mean
     * what. A value that was never set is stored as 0.
     */
    @NotNull
    private int isOver;

    /**
     * stepCount is a primitive int, so it reads 0 until it is set.
     */
    @NotNull
    private int stepCount;

    public Date getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsOver() {
        return isOver;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOver(int isOver) {
        this.isOver = isOver;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
