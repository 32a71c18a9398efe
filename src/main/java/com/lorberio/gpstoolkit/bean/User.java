package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The account the server returns on login and register; copied into AppSettings.
 */
@Getter
@Setter
public class User {
    private int userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String email;
    private String imei;
    private int registerType;
    private int vipType;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String vipEndTime;
    private String vipName;
    private int pointTotalNum;
    private int pointUsedNum;
    private float totalSpace;
    private float usedSpace;
}
