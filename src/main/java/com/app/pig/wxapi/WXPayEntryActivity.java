package com.app.pig.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.library.pay.wechat.model.WXHelp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this activity, by its name, with the answer to a payment; the answer goes on to the pay page.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXHelp.handleIntent(this, getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WXHelp.onPayResp(resp);
        finish();
    }
}
