package com.app.pig.common.storage.enums;

/**
 * Which web content page to load.
 */
public enum UrlType {
    TYPE_4(4);

    private final int code;

    UrlType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
