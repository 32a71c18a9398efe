/*
 * Altitude measurement with start and end times, points held in one string, a distance, and
 * minimum, maximum and average height.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * 海拔测量 bean
 */
@Getter
@Setter
public class HeightTestDto {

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
    private double heightMin;
    private double heightMax;
    private double heightAvg;
    /**
     * Pressure has a minimum and a maximum but, unlike height, no average.
     */
    private double pressureMin;
    private double pressureMax;

}
