/*
 * End time is kept as a string; the type and both point counts are ints.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * vip信息：到期时间、类型、总点数、已用点数
 */
@Getter
@Setter
public class VipInfoDto {

    private String endTime;

    private int type;
    private int pointTotalNum;
    private int pointUsedNum;

}
