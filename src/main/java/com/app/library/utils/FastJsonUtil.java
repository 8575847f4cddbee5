package com.app.library.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * JSON conversion with fastjson.
 */
public class FastJsonUtil {

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * null for a null or empty json.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, cls);
    }
}
