/*
 * Sends two kinds of pay request through HttpRequest.post and turns a successful answer into what
 * a pay SDK needs. Both send the PayType code as "payType"; the order form posts to a url the
 * caller gives, and the amount form posts to /user/merchant/pay. parseData reads the answer data
 * as a fastjson JSONObject for WeChat, building a PayReq from its fields, or as a string for
 * Alipay; Result carries whichever applies and the other field stays null.
 */
package com.app.pig.common.storage.pay;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.app.library.http.model.LzyResponse;
import com.app.library.widget.pay.PayType;
import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Pays a goods order or a merchant amount; parseData turns the answer into what WeChat or Alipay need.
 */
public class PayStorage {

    /**
     * Pays order orderNo at url; params[0] is the wallet pay password.
     */
    public static void createPayOrder(Context context, Object tag, String url, PayType payType, String orderNo, HttpCallBack<Object> cb, String... params) {
        // With no varargs, payPassword is null, so HttpRequest leaves it out of both the body and
        // the sign.
        HttpRequest.post(url, tag, context, cb, "payType", payType.getCode(), "orderNo", orderNo,
                "payPassword", params.length > 0 ? params[0] : null);
    }

    /**
     * Pays a typed amount to a merchant.
     */
    public static void createPayOrder(Context context, Object tag, PayType payType, String orderPrice, String merchantId, HttpCallBack<Object> cb, String password) {
        // The password is always passed on, but a null one is still dropped by HttpRequest;
        // orderPrice and merchantId go as the strings given.
        HttpRequest.post("/user/merchant/pay", tag, context, cb, "payType", payType.getCode(), "orderPrice", orderPrice,
                "merchantId", merchantId, "payPassword", password);
    }

    public static Result parseData(Response<LzyResponse<Object>> response, PayType type) {
        Result result = new Result();
        Object data = response.body().data;
        // For WALLET neither branch runs, so both Result fields stay null.
        if (type == PayType.WECHAT) {
            // The data must already be a JSONObject here; getString gives null for any missing
            // key.
            JSONObject o = (JSONObject) data;
            PayReq req = new PayReq();
            req.appId = o.getString("appId");
            req.partnerId = o.getString("partnerId");
            req.prepayId = o.getString("prepayId");
            req.packageValue = o.getString("packageValue");
            req.nonceStr = o.getString("nonceStr");
            req.timeStamp = o.getString("timeStamp");
            req.sign = o.getString("sign");
            result.wxItem = req;
        } else if (type == PayType.ALIPAY) {
            // The Alipay data is used as the order string as it is.
            result.aliPayItem = (String) data;
        }
        return result;
    }

    public static class Result {
        public PayReq wxItem;
        public String aliPayItem;
    }
}
