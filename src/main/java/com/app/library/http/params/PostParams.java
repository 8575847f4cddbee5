/*
 * Collects request parameters through chained put calls; the LinkedHashMap keeps insertion order
 * in toJson(), and a repeated key replaces its value but keeps its first position.
 */
package com.app.library.http.params;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order, sent as a JSON body.
 */
public class PostParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public PostParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String toJson() {
        return JSON.toJSONString(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
