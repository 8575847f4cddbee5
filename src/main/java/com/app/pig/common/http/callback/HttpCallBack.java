package com.app.pig.common.http.callback;

import com.app.library.http.model.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * Result of one storage request: onStart, then onSuccess or onError, then onFinish.
 */
public interface HttpCallBack<T> {
    void onStart();

    void onSuccess(Response<LzyResponse<T>> response);

    void onError(Response<LzyResponse<T>> response);

    void onFinish();
}
