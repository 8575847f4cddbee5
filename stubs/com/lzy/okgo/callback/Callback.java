// Stand-in for OkGo's Callback (the library is not served by any registry here): only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Request callback: convertResponse runs on a worker thread, the others on the main thread. */
public interface Callback<T> {

    void onStart();

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
