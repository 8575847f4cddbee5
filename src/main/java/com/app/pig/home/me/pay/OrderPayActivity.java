/*
 * Builds a pay page from a subclass's top view, a radio group of pay types and a bottom view, then
 * turns a confirm into onPay. WeChat and Alipay reach onPay at once with an empty password, while
 * the wallet first collects a numeric password in a dialog. The subclass then starts the outside
 * payment through goToWeChatPage or goToAliPay. Their outcomes come back through onPayResult,
 * tagged with the pay type.
 */
package com.app.pig.home.me.pay;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.app.base.activity.BaseTitleActivity;
import com.app.library.pay.alipay.AliPayHelp;
import com.app.library.pay.wechat.model.WXHelp;
import com.app.library.widget.XDialog;
import com.app.library.widget.pay.PayType;
import com.app.pig.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Pay page base: the subclass's top view, a choice of pay type and a bottom view (a confirm button
 * by default). Confirming asks for the wallet password, then calls onPay.
 */
public abstract class OrderPayActivity extends BaseTitleActivity {

    private RadioGroup rgPayType;
    private AppCompatEditText edtPassword;

    protected abstract void init();

    protected abstract View getTopView();

    /**
     * Null keeps the default confirm button. A subclass that returns its own view gets no listener
     * from this class, so it must call handlerConfirmEvent itself.
     */
    protected View getBottomView() {
        return null;
    }

    protected abstract void onPay(PayType payType, String password);

    /**
     * msg is "" on success, else a text to show.
     */
    protected abstract void onPayResult(PayType payType, String msg);

    @Override
    protected String initTitle() {
        return "支付";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initUI() {
        // rgPayType is looked up first so getPayType works once init runs. init is called last,
        // after both the top and bottom views are attached.
        rgPayType = findViewById(R.id.rg_pay_type);
        ((ViewGroup) findViewById(R.id.lay_top)).addView(getTopView());
        View bottomView = getBottomView();
        if (bottomView == null) {
            Button button = new Button(this);
            button.setText("确认支付");
            button.setOnClickListener(v -> handlerConfirmEvent());
            bottomView = button;
        }
        ((ViewGroup) findViewById(R.id.lay_bottom)).addView(bottomView);
        init();
    }

    @Override
    protected void initData() {
    }

    /**
     * Any checked id other than the two listed falls to WALLET, including -1 when no button is
     * checked.
     */
    private PayType getPayType() {
        switch (rgPayType.getCheckedRadioButtonId()) {
            case R.id.rb_wechat:
                return PayType.WECHAT;
            case R.id.rb_alipay:
                return PayType.ALIPAY;
            default:
                return PayType.WALLET;
        }
    }

    /**
     * WeChat and Alipay pay at once; the wallet first asks for the pay password.
     */
    protected void handlerConfirmEvent() {
        PayType payType = getPayType();
        if (payType != PayType.WALLET) {
            onPay(payType, "");
            return;
        }
        // A new field is made for every dialog, so edtPassword and resetPassWordDialog always
        // refer to the most recent one.
        edtPassword = new AppCompatEditText(this);
        edtPassword.setHint("请输入支付密码");
        edtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new XDialog(this).setView(edtPassword, "确定", "取消", false, new XDialog.ResultBack() {
            @Override
            public void onPositive(AlertDialog dialog) {
                dialog.cancel();
                onPay(PayType.WALLET, edtPassword.getText().toString());
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                dialog.cancel();
            }
        });
    }

    /**
     * Clears the password typed last; nothing to clear before the dialog was first shown.
     */
    protected void resetPassWordDialog() {
        if (edtPassword != null) {
            edtPassword.setText("");
        }
    }

    protected void goToWeChatPage(PayReq req) {
        // A non-null string from WXHelp.pay is reported at once as the WeChat result. Otherwise
        // only the callback passes a result on.
        String err = WXHelp.pay(this, req, msg -> onPayResult(PayType.WECHAT, msg));
        if (err != null) {
            onPayResult(PayType.WECHAT, err);
        }
    }

    protected void goToAliPay(String orderInfo) {
        AliPayHelp.pay(this, orderInfo, msg -> onPayResult(PayType.ALIPAY, msg));
    }
}
