package com.app.pig.common.storage.web;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;

/**
 * HTML content of one page (a UrlType code).
 */
public class WebStorage {

    public static void request(Object tag, int type, HttpCallBack<String> cb) {
        HttpRequest.post("/web/content", tag, null, cb, "type", type);
    }
}
