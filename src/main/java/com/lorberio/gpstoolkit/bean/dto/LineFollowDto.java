/*
 * Tracking measurement with times, points in one string, a point count, a distance and height
 * extremes.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * 追踪测量 bean
 */
@Getter
@Setter
public class LineFollowDto {

    Date startTime;
    Date endTime;
    Integer localId;
    String name;
    String points;
    String remark;
    String testStyle;
    Integer uid;
    String uuid;
    Integer pointNum;

    double distance;
    /**
     * One declaration yields two private doubles, each with its own Lombok getter and setter.
     */
    private double heightMax,heightMin;

}
