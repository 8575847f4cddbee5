/*
 * Serializable data holder for one goods line tied to an order number and an int group activity
 * id. Price, money and quantity are kept as strings, so any arithmetic on them needs parsing
 * first.
 */
package com.app.pig.home.mall.pay.bean;

import java.io.Serializable;

public class PayItem implements Serializable {
    public String orderNo;
    public int groupActivityId;
    public String goodsUrl;
    public String goodsName;
    public String goodsPrice;
    public String goodsMoney;
    public String goodsQuantity;

    /**
     * Leaves every field null or zero, for code that fills the public fields one by one.
     */
    public PayItem() {
    }

    public PayItem(String orderNo, int groupActivityId, String goodsUrl, String goodsName, String goodsPrice, String goodsMoney, String goodsQuantity) {
        this.orderNo = orderNo;
        this.groupActivityId = groupActivityId;
        this.goodsUrl = goodsUrl;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsMoney = goodsMoney;
        this.goodsQuantity = goodsQuantity;
    }
}
