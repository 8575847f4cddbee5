package com.app.pig.common.storage.enums;

/**
 * Merchant list orders, with the code sent as "sortType" and the label shown.
 */
public enum SortType {
    SMART_SORTING(0, "智能排序"),
    HIGHEST_RATED(1, "好评优先"),
    MOST_POPULAR(2, "人气最高"),
    NEAREST_TOME(3, "离我最近");

    private final int code;
    private final String str;

    SortType(int code, String str) {
        this.code = code;
        this.str = str;
    }

    public int getCode() {
        return code;
    }

    public String getStr() {
        return str;
    }
}
