/*
 * Wraps five server endpoints on merchants through HttpRequest.post. The list call takes
 * coordinates and paging from the caller, and a shorter form fixes the category and order. The
 * detail call reads the coordinates from CacheInfo at call time, so it sends 0,0 until a fix has
 * been stored. The three collect calls take only a merchant id and no context.
 */
package com.app.pig.common.storage.merchant;

import android.content.Context;

import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.enums.SortType;
import com.app.pig.common.storage.merchant.bean.Merchant;
import com.app.pig.home.me.collection.bean.Collect;

/**
 * Merchant lists, one merchant, and the user's collects. Coordinates go as text.
 */
public class MerchantStorage {

    public static void requestMerchantList(Context context, Object tag, double latitude, double longitude, int categoryId, int sortType, int pageNo, int pageSize, HttpCallBack<Collect> cb) {
        // String.valueOf turns the doubles into text before they enter the JSON, so 31.2 is sent
        // as "31.2"; categoryId, sortType and the paging values stay numbers.
        HttpRequest.post("/merchant/list", tag, context, cb, "latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude),
                "categoryId", categoryId, "sortType", sortType, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * Nearby merchants of every category, nearest first.
     */
    public static void requestMerchantList(Context context, Object tag, double latitude, double longitude, int pageNo, int pageSize, HttpCallBack<Collect> cb) {
        // Calls the full form with categoryId -1 and NEAREST_TOME's code, 3.
        requestMerchantList(context, tag, latitude, longitude, -1, SortType.NEAREST_TOME.getCode(), pageNo, pageSize, cb);
    }

    /**
     * The merchant of a goods, or merchant merchantId when groupActivityId is -1.
     */
    public static void withFightTogether(Context context, Object tag, int groupActivityId, int merchantId, HttpCallBack<Merchant> cb) {
        // Both ids are always sent, -1 included; the location is read from CacheInfo on each call,
        // so a fix stored after start-up is used from then on.
        HttpRequest.post("/merchant/detail", tag, context, cb, "groupActivityId", groupActivityId, "merchantId", merchantId,
                "latitude", String.valueOf(CacheInfo.getLocation().latitude), "longitude", String.valueOf(CacheInfo.getLocation().longitude));
    }

    public static void requestIsCollect(Object tag, int merchantId, HttpCallBack<Boolean> cb) {
        HttpRequest.post("/user/collect/state", tag, null, cb, "merchantId", merchantId);
    }

    public static void requestCollect(Object tag, int merchantId, HttpCallBack<String> cb) {
        HttpRequest.post("/user/collect/add", tag, null, cb, "merchantId", merchantId);
    }

    public static void requestCancelCollect(Object tag, int merchantId, HttpCallBack<String> cb) {
        HttpRequest.post("/user/collect/cancel", tag, null, cb, "merchantId", merchantId);
    }
}
