package com.app.library.http.utils;

import com.lzy.okgo.model.Response;

import java.io.IOException;

/**
 * Turns a failed response into text for the user.
 */
public class NetErrUtil {

    /**
     * The server's or the error's message, or a network text for a network failure; never null.
     */
    public static String parse(Response<?> response) {
        Throwable e = response.getException();
        String msg = e == null || e instanceof IOException ? null : e.getMessage();
        return msg == null ? "网络连接失败，请检查网络" : msg;
    }
}
