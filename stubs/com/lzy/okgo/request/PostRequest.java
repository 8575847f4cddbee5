// Stand-in for OkGo's PostRequest (the library is not served by any registry here): only the members this app calls.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST with a JSON body, sent off the main thread; the callback runs on the main thread. */
public class PostRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String url;
    private Object tag;
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public void execute(Callback<T> cb) {
        Handler main = new Handler(Looper.getMainLooper());
        cb.onStart();
        // Always sends the upJson string as the body, so a missing one fails here; OkGo's real
        // PostRequest instead sends its form params when no JSON is set.
        Request request = new Request.Builder().url(url).tag(tag).post(RequestBody.create(JSON, json)).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, cb, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
                    result = Response.success(cb.convertResponse(response));
                } catch (Throwable e) {
                    result = Response.error(e);
                } finally {
                    response.close();
                }
                deliver(main, call, cb, result);
            }
        });
    }

    private static <T> void deliver(Handler main, Call call, Callback<T> cb, Response<T> result) {
        main.post(() -> {
            if (call.isCanceled()) return;
            if (result.getException() == null) {
                cb.onSuccess(result);
            } else {
                cb.onError(result);
            }
            cb.onFinish();
        });
    }
}
