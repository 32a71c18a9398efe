/*
 * Carries two lists together, VIP entitlements and VIP products, each element typed by its own
 * DTO.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class VipAuthResponseDto {

    private List<VipAuthDto> gpsVipAuthList;
    private List<VipProductDto> gpsVipProductList;

}
