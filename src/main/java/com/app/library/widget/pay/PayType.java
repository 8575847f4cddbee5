package com.app.library.widget.pay;

/**
 * Ways to pay, with the code the server uses.
 */
public enum PayType {
    WALLET(1), WECHAT(2), ALIPAY(3);

    private final int code;

    PayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
