package com.app.library.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payments through the Alipay SDK.
 */
public class AliPayHelp {

    /**
     * Pays the order off the main thread; cb gets "" on success, else the reason, on the main thread.
     */
    public static void pay(Activity activity, String orderInfo, CallBack cb) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String memo = result.get("memo");
            String msg = "9000".equals(result.get("resultStatus")) ? "" : TextUtils.isEmpty(memo) ? "支付失败" : memo;
            main.post(() -> cb.onResult(msg));
        }).start();
    }

    public interface CallBack {
        void onResult(String msg);
    }
}
