/*
 * Public fields mirror the answer of /goods/detail: a goods with its prices, group size and stock,
 * a list of packages each holding sku lines, and its use dates and rules as text.
 */
package com.app.pig.common.storage.goods.bean;

import java.util.List;

/**
 * One group-buy goods with its packages and use rules; imgUrl is a comma list.
 */
public class GoodsDetail {
    public int groupActivityId;
    public String imgUrl;
    public String productName;
    public String productDesc;
    public double sellingPrice;
    public double marketPrice;
    public int groupPeople;
    public int alreadyGroupPeople;
    public int lastStock;
    public List<PackageItem> productPackageVos;
    public String useStartDate;
    public String useEndDate;
    public String useTimes;
    public String instructionsForUse;
    public String rulesOfUse;

    /**
     * One named package; skuIns lists its lines, each with a name, stock, unit and price.
     */
    public static class PackageItem {
        public String name;
        public List<Item> skuIns;

        public static class Item {
            public String skuName;
            public int stock;
            public String unit;
            public double price;
        }
    }
}
