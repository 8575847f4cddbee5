/*
 * Posts the banner type's code as "position" to /banner/list with no context; the answer data is
 * parsed as a list of BannerViewData.
 */
package com.app.pig.common.storage.banner;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.enums.BannerType;

import java.util.List;

/**
 * Banners of one place.
 */
public class BannerStorage {

    public static void request(Object tag, BannerType type, HttpCallBack<List<BannerViewData>> cb) {
        HttpRequest.post("/banner/list", tag, null, cb, "position", type.getCode());
    }
}
