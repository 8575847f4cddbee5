package com.app.pig.common.storage.enums;

/**
 * Where a banner is shown; the code is sent as "position".
 */
public enum BannerType {
    Type_3(3);

    private final int code;

    BannerType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
