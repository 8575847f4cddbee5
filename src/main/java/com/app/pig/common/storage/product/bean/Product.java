/*
 * Holds one page of goods records, where records may be null; each Item carries what one goods
 * card needs.
 */
package com.app.pig.common.storage.product.bean;

import java.util.List;

/**
 * One page of group-buy goods.
 */
public class Product {
    public List<Item> records;

    public static class Item {
        public int groupActivityId;
        public String imgUrl;
        public String productName;
        public double sellingPrice;
        public double marketPrice;
        public int groupPeople;
    }
}
