package com.app.pig.common.storage.merchant.bean;

/**
 * A merchant card; distance is in km from the location sent.
 */
public class Merchant {
    public int merchantId;
    public String facadeImg;
    public String name;
    public String addressDetail;
    public String hotPosition;
    public double distance;
    public String contactPhone;
}
