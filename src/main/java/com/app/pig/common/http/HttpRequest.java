package com.app.pig.common.http;

import android.content.Context;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.app.library.http.callback.JsonCallback;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.params.PostParams;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.utils.SignUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One signed JSON POST shared by the storages: common params, own params, then "sign".
 * The answer is parsed as LzyResponse of the callback's type argument.
 */
public class HttpRequest {

    private static final String HOST = "https://app-server.example";

    /**
     * @param path a path under HOST, or a full url
     * @param kv   own params as key, value pairs; null values are left out
     */
    public static <T> void post(String path, Object tag, Context ctx, final HttpCallBack<T> cb, Object... kv) {
        PostParams params = CacheInfo.getCommParams(ctx);
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                params.put((String) kv[i], kv[i + 1]);
            }
        }
        params.put("sign", SignUtil.postSign(params));
        Type t = ((ParameterizedType) cb.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        Type type = new ParameterizedTypeImpl(new Type[]{t}, null, LzyResponse.class);
        OkGo.<LzyResponse<T>>post(path.startsWith("/") ? HOST + path : path).tag(tag).upJson(params.toJson())
                .execute(new JsonCallback<LzyResponse<T>>(type) {
                    @Override
                    public void onStart() {
                        cb.onStart();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<T>> response) {
                        cb.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<LzyResponse<T>> response) {
                        cb.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        cb.onFinish();
                    }
                });
    }
}
