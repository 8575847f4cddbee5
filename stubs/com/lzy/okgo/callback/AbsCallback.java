// Stand-in for OkGo's AbsCallback (the library is not served by any registry here): only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Callback with empty onStart, onError and onFinish. */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
