/*
 * VIP product with an int id, a yearly price as a double, and boxed point and capacity counts that
 * may be null.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VipProductDto {

    private Integer productId;
    private String name;
    private double priceYear;
    private String productDesc;
    private String status;         //商品状态
    private Integer pointNum;       //点数
    private Integer spaceTotal;     //总容量
    private String spaceDesc;       //容量描述
}
