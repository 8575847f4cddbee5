package com.app.library.pay.wechat.model;

import java.io.File;

/**
 * Callback of a WeChat share (see WXHelp.shareToMini), called on the main thread.
 */
public class WXShare {

    public interface SendCallBack {
        void onStart();

        void onSuccess(File imgFile, byte[] imgBytes);

        void onFail(String errorContent);

        void onCompleted();
    }
}
