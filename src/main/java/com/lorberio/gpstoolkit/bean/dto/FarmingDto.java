/*
 * Farming record with position readings as strings, an address, a photo path, an image list packed
 * into one string with its size, and ids.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
public class FarmingDto {
    private String lat;
    private String lng;
    private String height;
    private String satelliteNum;
    String name;
    String addr;
    String photoPath;
    String imgList;
    String remark;
    Integer imgSize;
    Date createTime;
    Integer localId;
    Integer uid;
    String uuid;
}
