package com.app.pig.common.storage.enums;

/**
 * Goods kinds, with the code sent as "searchType" and the tab label.
 */
public enum SearchType {
    SEARCH_TYPE_0(0, "附近"),
    SEARCH_TYPE_1(1, "推荐"),
    SEARCH_TYPE_2(2, "热销");

    private final int code;
    private final String str;

    SearchType(int code, String str) {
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
