/*
 * One VIP entitlement with a numeric id, a name, a description and a string status.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * vip权益
 */
@Getter
@Setter
public class VipAuthDto {

    private Long authId;
    private String name;
    private String productDesc;
    private String status;

}
