package com.lorberio.gpstoolkit.ui.me.pay;

import lombok.Getter;
import lombok.Setter;

/**
 * Order request sent to the server. payType "1" WeChat; productType "1" ad removal, "2" VIP;
 * price in fen; vperiod in months; times as "yyyyMMddHHmmss".
 */
@Getter
@Setter
public class PayOrder {
    private int uid;
    private String payType;
    /**
     * Although a double, the price is in fen.
     */
    private double price;
    private String productType;
    private String vperiod;
    private String startTime;
    private String endTime;
    /**
     * Boxed, so a null count is left out of the JSON by fastjson's default.
     */
    private Integer totalNum;
    private int totalSpace;
    private String vipName;
    private double deductPrice;
    private String bodyTag;
}
