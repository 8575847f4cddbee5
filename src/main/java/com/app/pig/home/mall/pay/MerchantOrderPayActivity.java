/*
 * Payment screen for paying a merchant an amount the user types, built on the same
 * OrderPayActivity hooks as the goods screen; of the two view hooks it overrides only getTopView.
 * init shows the merchant name from the PayMerchant in the launch intent. onPay first checks that
 * an amount was entered, then one request creates and pays the order for that amount and merchant
 * id. A wallet success, or an empty message in onPayResult, opens the result screen with the typed
 * amount.
 */
package com.app.pig.home.mall.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.widget.pay.PayType;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.pay.PayStorage;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.activity.PayResultActivity;
import com.app.pig.home.mall.pay.bean.PayMerchant;
import com.app.pig.home.me.pay.OrderPayActivity;
import com.lzy.okgo.model.Response;

/**
 * 商家订单支付页面
 */
public class MerchantOrderPayActivity extends OrderPayActivity {

    static final String KEY_PAY_ITEM = "KEY_PAY_ITEM";

    public static Intent newIntent(Context context, PayMerchant merchant) {
        Intent intent = new Intent(context, MerchantOrderPayActivity.class);
        intent.putExtra(KEY_PAY_ITEM, merchant);
        return intent;
    }

    /**
     * Both fields are assigned in getTopView; init and getPayAmount rely on it having run first.
     */
    AppCompatTextView tvStoreName;

    AppCompatEditText editPaymentAmount;

    @Override
    protected void init() {
        PayMerchant item = getPayItem();
        tvStoreName.setText(ValueUtil.toString(item.merchantName));
    }

    @Override
    protected View getTopView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_view_merchant_top, null);
        tvStoreName = view.findViewById(R.id.tv_store_Name);
        // The edit field is the only source of the payment amount; nothing else stores it.
        editPaymentAmount = view.findViewById(R.id.edit_payment_amount);
        return view;
    }

    @Override
    protected void onPay(PayType payType, String password) {
        goToPay(payType, password);
    }

    @Override
    protected void onPayResult(PayType payType, String msg) {
        if (TextUtils.isEmpty(msg)) {
            showPayResult();
        } else {
            showMessage(msg);
        }
    }

    private PayMerchant getPayItem() {
        PayMerchant item = (PayMerchant) getIntent().getSerializableExtra(KEY_PAY_ITEM);
        // Without the extra, an empty PayMerchant is used, and its default merchantId is then sent
        // as text via String.valueOf.
        return item == null ? new PayMerchant() : item;
    }

    /**
     * Returns "" for empty input and the raw text otherwise; the amount is not parsed here, so the
     * string goes to the request as typed.
     */
    private String getPayAmount() {
        // 支付金额
        return TextUtils.isEmpty(editPaymentAmount.getText()) ? "" : editPaymentAmount.getText().toString();
    }

    private void goToPay(PayType payType, String password) {
        // Only emptiness is checked before the request; any other text is sent to the server as
        // is.
        if (TextUtils.isEmpty(getPayAmount())) {
            showMessage("请输入支付金额");
            return;
        }
        createOrder(getPayAmount(), String.valueOf(getPayItem().merchantId), payType, password);
    }

    /**
     * 创建订单
     */
    private synchronized void createOrder(String orderPrice, String merchantId, final PayType payType, final String password) {
        // A single request both creates and pays the order, unlike the goods screen's two-step
        // path; the password is its last argument.
        PayStorage.createPayOrder(getContext(), getHttpTag(), payType, orderPrice, merchantId, new HttpCallBack<Object>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                PayStorage.Result result = PayStorage.parseData(response, payType);
                switch (payType) {
                    case WALLET: // 钱包支付
                        showPayResult();
                        break;
                    case WECHAT: // 微信支付
                        goToWeChatPage(result.wxItem);
                        break;
                    case ALIPAY: // 支付宝支付
                        goToAliPay(result.aliPayItem);
                        break;
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        }, password);
    }

    /**
     * 支付结果
     */
    private void showPayResult() {
        // Passes the typed amount and -1 as the id argument; unlike the goods screen, no result
        // code is set before finishing.
        startActivity(PayResultActivity.newIntent(getContext(), getPayAmount(), -1));
        finish();
    }
}
