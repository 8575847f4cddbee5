package com.app.pig.common.storage.order;

import android.content.Context;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.home.mall.pay.bean.PayItem;

import java.util.List;

/**
 * Creates goods orders (data is the order number) and lists the user's orders.
 */
public class OrderStorage {

    /**
     * @param groupId the group to join; none opens a new group
     */
    public static void request(Context context, Object tag, int groupActivityId, int quantity, HttpCallBack<String> cb, int... groupId) {
        HttpRequest.post("/user/order/create", tag, context, cb, "groupActivityId", groupActivityId, "quantity", quantity,
                "groupId", groupId.length > 0 ? groupId[0] : null);
    }

    public static void requestList(Context context, Object tag, int status, HttpCallBack<List<PayItem>> cb) {
        HttpRequest.post("/user/order/list", tag, context, cb, "status", status);
    }
}
