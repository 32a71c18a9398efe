/*
 * Area measurement record with its points in one string, a point count, and both area and distance
 * as doubles.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * 面积测量 bean
 */
@Getter
@Setter
public class AreaTestDto {

    double area;
    Date endTime;
    Integer localId;
    String name;
    String points;
    String remark;
    Date startTime;
    String testStyle;
    Integer uid;
    String uuid;
    Integer pointNum;

    double distance;

}
