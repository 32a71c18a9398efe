/*
 * Holds a member's upload quota as limits and amounts used, with counts as Integers and space as
 * BigDecimal. A check of used against total has to treat a total of 0 as a special case, because
 * the field comments define 0 as unlimited rather than exhausted.
 */
package com.lorberio.gpstoolkit.bean.dto;

import java.math.BigDecimal;

/**
 * @描述 会员信息
 */

public class VipUserDto {

    /**
     * 图片上传次数，0就是不限次数
     */
    Integer totalNum;
    /**
     * 图片上传总的空间，0就是不限空间,一张十M，整数
     */
    private BigDecimal totalSpace;
    /**
     * 已经上传次数
     */
    Integer usedNum;
    /**
     * 已经使用空间(单位M)
     */
    private BigDecimal usedSpace;


    public Integer getTotalNum() {
        return totalNum;
    }

    public BigDecimal getTotalSpace() {
        return totalSpace;
    }

    public Integer getUsedNum() {
        return usedNum;
    }

    public BigDecimal getUsedSpace() {
        return usedSpace;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalSpace(BigDecimal totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setUsedNum(Integer usedNum) {
        this.usedNum = usedNum;
    }

    public void setUsedSpace(BigDecimal usedSpace) {
        this.usedSpace = usedSpace;
    }
}
