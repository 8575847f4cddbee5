/*
 * Posts groupActivityId to /goods/detail with the signed common params; the callback's type
 * argument, GoodsDetail, decides how the answer data is parsed.
 */
package com.app.pig.common.storage.goods;

import android.content.Context;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.goods.bean.GoodsDetail;

/**
 * Detail of one group-buy goods.
 */
public class GoodsStorage {

    public static void request(Context context, Object tag, int groupActivityId, HttpCallBack<GoodsDetail> cb) {
        HttpRequest.post("/goods/detail", tag, context, cb, "groupActivityId", groupActivityId);
    }
}
