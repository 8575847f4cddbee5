package com.app.pig.home.me.order.my.enums;

/**
 * Order states the order list can show; the code goes to the server.
 */
public enum MyOrderStatus {
    WAIT_PAY(1);

    private final int code;

    MyOrderStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
