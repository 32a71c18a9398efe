/*
 * Mutable advert record of string fields whose getters and setters Lombok generates.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * 广告
 */
@Getter
@Setter
public class AdvertDto {

    String appType;
    String advertType;
    String status;

    /**
     * Neither constructor sets this, so only the setter fills it.
     */
    private String firstOpen;

    public AdvertDto() {}
    public AdvertDto(String appType, String advertType, String status) {
        this.appType = appType;
        this.advertType = advertType;
        this.status = status;
    }

}
