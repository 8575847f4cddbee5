/*
 * Sends mini-program shares and payments to WeChat through IWXAPI objects from createApi, each
 * registered with APP_ID. shareToMini downloads the card image with Glide on a worker thread and
 * shrinks it to a JPEG thumbnail. It then sends the request on the main thread, calling onStart
 * first and onCompleted last on each path. pay keeps its callback in a static field only once
 * WeChat accepted the request. handleIntent passes an incoming intent to a handler, and onPayResp
 * gives the answer to the kept callback once and clears it.
 */
package com.app.library.pay.wechat.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * WeChat requests through the WeChat SDK: mini-program shares and payments.
 */
public class WXHelp {

    /**
     * Placeholders for the ids issued by the WeChat open platform.
     */
    private static final String APP_ID = "wx0000000000000000";
    private static final String MINI_PROGRAM_USER_NAME = "gh_000000000000";
    private static final String NOT_INSTALLED = "未安装微信";
    /**
     * Holds one pending payment; a second pay before the answer replaces the first callback, which
     * then gets no result.
     */
    private static PayCallBack payCallBack;

    /**
     * Shares a mini-program card; the image is loaded and shrunk to a JPEG thumbnail off the main thread.
     */
    public static void shareToMini(Context context, String title, String description, String imgUrl,
                                   WXShare.SendCallBack cb, String url) {
        cb.onStart();
        // The application context is used because the worker thread and the posted block outlive
        // this call.
        Context app = context.getApplicationContext();
        IWXAPI api = createApi(app);
        if (!api.isWXAppInstalled()) {
            cb.onFail(NOT_INSTALLED);
            cb.onCompleted();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file;
            byte[] bytes;
            try {
                // submit().get() blocks until Glide has the file, hence the worker thread; a
                // failed download or decode, including the null bitmap that createScaledBitmap
                // rejects, lands in the catch.
                file = Glide.with(app).asFile().load(imgUrl).submit().get();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The thumbnail is forced to 250 by 200 px whatever the source's shape, then
                // compressed as JPEG at quality 80.
                Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getPath()), 250, 200, true)
                        .compress(Bitmap.CompressFormat.JPEG, 80, out);
                bytes = out.toByteArray();
            } catch (Exception e) {
                main.post(() -> {
                    cb.onFail("分享图片加载失败");
                    cb.onCompleted();
                });
                return;
            }
            // The SDK send and every callback run on the main thread through this handler.
            main.post(() -> {
                WXMiniProgramObject mini = new WXMiniProgramObject();
                mini.webpageUrl = url;
                // The same url serves as the fallback web page and as the mini-program path.
                mini.path = url;
                mini.userName = MINI_PROGRAM_USER_NAME;
                WXMediaMessage msg = new WXMediaMessage(mini);
                msg.title = title;
                msg.description = description;
                msg.thumbData = bytes;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The millisecond timestamp gives each share its own transaction string.
                req.transaction = "mini" + System.currentTimeMillis();
                req.message = msg;
                // WXSceneSession sends the card to a chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                if (api.sendReq(req)) {
                    cb.onSuccess(file, bytes);
                } else {
                    cb.onFail("分享失败");
                }
                cb.onCompleted();
            });
        }).start();
    }

    /**
     * Hands the payment to WeChat; null when WeChat took it (its answer then reaches cb), else the reason.
     */
    public static String pay(Context context, PayReq req, PayCallBack cb) {
        IWXAPI api = createApi(context);
        if (!api.isWXAppInstalled()) {
            return NOT_INSTALLED;
        }
        // sendReq returns false when WeChat did not take the request, so no answer will come and
        // no callback is kept.
        if (!api.sendReq(req)) {
            return "微信支付请求失败";
        }
        // Kept only after a successful send, so onPayResp answers only requests that WeChat
        // accepted.
        payCallBack = cb;
        return null;
    }

    /**
     * Reads WeChat's answer from the intent that opened the app's WXPayEntryActivity.
     */
    public static void handleIntent(Context context, Intent intent, IWXAPIEventHandler handler) {
        createApi(context).handleIntent(intent, handler);
    }

    /**
     * Hands WeChat's pay answer to the waiting pay page: "" when paid, else the reason.
     */
    public static void onPayResp(BaseResp resp) {
        if (payCallBack != null) {
            // ERR_OK gives "", a user cancel gives the cancelled text and any other code gives the
            // failure text; clearing the field makes a repeated response a no-op.
            payCallBack.onResult(resp.errCode == BaseResp.ErrCode.ERR_OK ? ""
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
            payCallBack = null;
        }
    }

    public interface PayCallBack {
        void onResult(String msg);
    }

    /**
     * Creates and registers a new API object on each call; none is cached.
     */
    private static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        return api;
    }
}
