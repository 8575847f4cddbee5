package com.app.pig.home.mall.goods.bean;

import java.util.List;

/**
 * A package: a title with its lines, or (itemList) the list of packages.
 */
public class Combo {
    public String title;
    public List<Item> items;
    public List<Combo> itemList;

    /**
     * One line of a package.
     */
    public static class Item {
        public String name;
        public String num;
        public String price;
    }
}
