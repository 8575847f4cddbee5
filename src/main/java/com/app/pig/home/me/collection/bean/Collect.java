package com.app.pig.home.me.collection.bean;

import java.util.List;

/**
 * A page of merchants, each with its first goods.
 */
public class Collect {
    public List<Row> records;

    /**
     * One merchant.
     */
    public static class Row {
        public int merchantId;
        public String facadeImg;
        public String name;
        public String addressDetail;
        public double vipRatio;
        public String hotPosition;
        public double distance;
        public List<Item> productVos;

        /**
         * One goods of the merchant.
         */
        public static class Item {
            public String imgUrl;
            public String productName;
            public double sellingPrice;
            public double marketPrice;
            public int groupPeople;
        }
    }
}
