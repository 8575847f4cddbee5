package com.app.pig.common.storage.login;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;

/**
 * Sign-in by phone and password; data is the token.
 */
public class LoginStorage {

    public static void request(Object tag, String phone, String password, HttpCallBack<String> cb) {
        HttpRequest.post("/login", tag, null, cb, "phone", phone, "password", password);
    }
}
