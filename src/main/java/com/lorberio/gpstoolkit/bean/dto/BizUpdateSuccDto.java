package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * 更新【record type】数据成功后返回的数据结构
 */
@Getter
@Setter
public class BizUpdateSuccDto {

    /**
     * 更新后的实体数据
     */
    private Object entity;

    /**
     * vip信息
     */
    private VipUserDto gpsUserVip;




}
