// Stand-in for OkGo's AbsCallback (the library is not served by any registry here): only the members this app calls.
package com.lzy.okgo.callback;

/** Callback with empty onStart and onFinish. */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
