/*
 * Line measurement with start and end times, points packed in one string, a point count and a
 * double distance.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * 线路测量 bean
 */
@Getter
@Setter
public class LineTestDto {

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

}
