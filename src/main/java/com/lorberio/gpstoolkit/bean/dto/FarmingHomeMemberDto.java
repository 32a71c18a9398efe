/*
 * Serializable household member record; relation is an int code and the ID card number a string.
 */
package com.lorberio.gpstoolkit.bean.dto;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 农户家庭成员dto
 */
@Getter
@Setter
public class FarmingHomeMemberDto implements Serializable {
    private String name;

    private int relation;

    private String idCardNum;

}
