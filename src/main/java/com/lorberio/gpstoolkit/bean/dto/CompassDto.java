/*
 * Compass record whose position, height and satellite count are strings, alongside ids, a name, a
 * start time and a remark.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
public class CompassDto {
    private String lat;
    private String lng;
    private String height;
    private String satelliteNum;
    Integer localId;
    String name;
    Date startTime;
    String remark;
    Integer uid;
    String uuid;
}
