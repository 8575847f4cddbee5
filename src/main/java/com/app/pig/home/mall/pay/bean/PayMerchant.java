package com.app.pig.home.mall.pay.bean;

import java.io.Serializable;

/**
 * The merchant paid on the merchant pay page; Serializable so it can travel in an Intent.
 */
public class PayMerchant implements Serializable {
    public String merchantName;
    public int merchantId;
}
