package com.app.library.http.callback;

import com.alibaba.fastjson.JSON;
import com.app.library.http.model.LzyResponse;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body with fastjson into T; an LzyResponse whose code is not 0 becomes an error
 * carrying the server's message.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private final Type type;

    /**
     * T is read from the type argument of the anonymous subclass.
     */
    public JsonCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T body = JSON.parseObject(response.body().string(), type);
        if (body instanceof LzyResponse && ((LzyResponse) body).code != 0) {
            throw new IllegalStateException(((LzyResponse) body).msg);
        }
        return body;
    }
}
