package com.app.pig.home.mall.goods.bean;

import java.util.List;

/**
 * The use rules card: a title and its lines.
 */
public class UseRules {
    public String title;
    public List<String> listData;
}
