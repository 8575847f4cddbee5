/*
 * Merchant page opened with a merchant id. initData puts the id into payMerchant and requests the
 * merchant. fillMerchant shows its image, name, address and phone and stores the name into the
 * same payMerchant. The pay button hands that payMerchant to the merchant pay page, so a tap
 * before the response arrives passes the id with no name. The loading view covers the request from
 * onStart to onFinish.
 */
package com.app.pig.home.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.activity.BaseTitleActivity;
import com.app.library.glide.GlideUtil;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.merchant.MerchantStorage;
import com.app.pig.common.storage.merchant.bean.Merchant;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.pay.MerchantOrderPayActivity;
import com.app.pig.home.mall.pay.bean.PayMerchant;
import com.lzy.okgo.model.Response;

/**
 * Merchant page: image, name, address and phone, and a button to pay the merchant.
 */
public class BusinessActivity extends BaseTitleActivity {

    private static final String KEY_MERCHANT_ID = "KEY_MERCHANT_ID";

    /**
     * Shared by the request callback and the pay button; it is filled in two steps, the id in
     * initData and the name in fillMerchant.
     */
    private final PayMerchant payMerchant = new PayMerchant();

    public static Intent newIntent(Context context, int merchantId) {
        // The id is read back in initData, where a missing extra becomes -1.
        return new Intent(context, BusinessActivity.class).putExtra(KEY_MERCHANT_ID, merchantId);
    }

    @Override
    protected String initTitle() {
        return "商家";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    protected void initUI() {
        // The same payMerchant instance is passed on each tap, so it carries whatever has been
        // filled in by then.
        findViewById(R.id.btn_pay).setOnClickListener(v ->
                startActivity(MerchantOrderPayActivity.newIntent(getContext(), payMerchant)));
    }

    @Override
    protected void initData() {
        payMerchant.merchantId = getIntent().getIntExtra(KEY_MERCHANT_ID, -1);
        MerchantStorage.withFightTogether(getContext(), getHttpTag(), -1, payMerchant.merchantId, new HttpCallBack<Merchant>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Merchant>> response) {
                fillMerchant(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<Merchant>> response) {
                // An error only shows a message; the fields stay empty and payMerchant keeps no
                // name.
                showMessage(NetErrUtil.parse(response));
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }
        });
    }

    private void fillMerchant(Merchant data) {
        // A null body leaves every view and payMerchant's name untouched.
        if (data == null) {
            return;
        }
        payMerchant.merchantName = data.name;
        // Only the first facade image url is loaded, and null texts are shown as empty.
        GlideUtil.getInstance().showImage(getContext(), (ImageView) findViewById(R.id.iv_shop_url), ValueUtil.splitImgUrls(data.facadeImg));
        ((TextView) findViewById(R.id.tv_shop_name)).setText(ValueUtil.toString(data.name));
        ((TextView) findViewById(R.id.tv_shop_address)).setText(ValueUtil.toString(data.addressDetail));
        ((TextView) findViewById(R.id.tv_shop_phone)).setText(ValueUtil.toString(data.contactPhone));
    }
}
