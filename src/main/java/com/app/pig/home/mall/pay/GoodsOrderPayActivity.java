/*
 * Goods-order payment screen built on OrderPayActivity's hooks: getTopView and getBottomView
 * inflate the views that init and refreshBottomView write to, so both must run before init. The
 * PayItem from the launch intent supplies the image, name, prices and starting quantity. The minus
 * and plus buttons change tv_quantity, which is the only place the quantity is kept, and each
 * change recomputes the bottom totals. On payment, an existing order number is paid directly;
 * otherwise an order is first created for the group activity and current quantity, and the
 * returned number is paid. A wallet success, or an empty message in onPayResult, opens the result
 * screen with the computed total.
 */
package com.app.pig.home.mall.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.app.library.glide.GlideUtil;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.widget.pay.PayType;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.order.OrderStorage;
import com.app.pig.common.storage.pay.PayStorage;
import com.app.pig.common.utils.PassWordUtil;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.activity.PayResultActivity;
import com.app.pig.home.mall.pay.bean.PayItem;
import com.app.pig.home.me.pay.OrderPayActivity;
import com.lzy.okgo.model.Response;

/**
 * 商品订单支付页面
 */
public class GoodsOrderPayActivity extends OrderPayActivity {

    /**
     * Intent extra holding the Serializable PayItem; newIntent is the shown way to fill it.
     */
    static final String KEY_PAY_ITEM = "KEY_PAY_ITEM";

    public static Intent newIntent(Context context, PayItem item) {
        Intent intent = new Intent(context, GoodsOrderPayActivity.class);
        intent.putExtra(KEY_PAY_ITEM, item);
        return intent;
    }

    AppCompatTextView tv_total_price;

    AppCompatImageView iv_goods_url;

    AppCompatTextView tv_goods_name;

    AppCompatTextView tv_goods_price;

    AppCompatTextView tv_goods_money;

    AppCompatTextView tv_quantity;

    AppCompatTextView tv_total_quantity;

    @Override
    protected void init() {
        // getPayItem reads the intent again on each call; with no extra it returns an empty
        // PayItem, so the texts shown here come from its default field values.
        PayItem item = getPayItem();
        // 显示商品图片
        GlideUtil.getInstance().showRoundedImage(getContext(), iv_goods_url, ValueUtil.splitImgUrls(item.goodsUrl), ImageUtil.getRoundedImageVal());
        // 显示商品名称
        tv_goods_name.setText(ValueUtil.toString(item.goodsName));
        // 显示商品价格
        tv_goods_price.setText(ValueUtil.toHump(ValueUtil.toString(item.goodsPrice), true));
        // 显示商品售价
        tv_goods_money.setText(ValueUtil.toString("¥" + item.goodsMoney));
        // 显示购买数量
        tv_quantity.setText(ValueUtil.toString(item.goodsQuantity));
        // 刷新商品信息底部视图
        refreshBottomView();
    }

    @Override
    protected View getTopView() {
        // Inflated without a parent, so the caller must attach it; the fields captured here are
        // what init and the quantity buttons write to.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_view_goods_info_top, null);
        iv_goods_url = view.findViewById(R.id.iv_goods_url);
        tv_goods_name = view.findViewById(R.id.tv_goods_name);
        tv_goods_price = view.findViewById(R.id.tv_goods_price);
        tv_goods_money = view.findViewById(R.id.tv_goods_money);
        tv_quantity = view.findViewById(R.id.tv_quantity);

        // Each button writes tv_quantity first and then refreshBottomView reads it back; reversing
        // the two calls would leave the totals one step behind.
        view.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() { // 减号
            @Override
            public void onClick(View view) {
                reduceBuyQuantity();
                refreshBottomView();
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() { // 加号
            @Override
            public void onClick(View view) {
                addBuyQuantity();
                refreshBottomView();
            }
        });
        return view;
    }

    @Override
    protected View getBottomView() {
        // tv_total_quantity and tv_total_price must be assigned here before init's first
        // refreshBottomView, which writes to both.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_view_goods_info_bottom, null);
        tv_total_quantity = view.findViewById(R.id.tv_total_quantity);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        // 支付
        view.findViewById(R.id.tv_confirm_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerConfirmEvent();
            }
        });
        return view;
    }

    @Override
    protected void onPay(PayType payType, String password) {
        // A non-empty orderNo means the order already exists, so only the pay request runs;
        // otherwise the quantity currently shown in tv_quantity is sent when the order is created.
        if (!TextUtils.isEmpty(getPayItem().orderNo)) {
            // 商品订单支付
            goToPay(payType, getPayItem().orderNo, password);
        } else {
            // 创建订单并支付
            createOrder(getPayItem().groupActivityId, getBuyQuantity(), payType, password);
        }
    }

    @Override
    protected void onPayResult(PayType payType, String msg) {
        // An empty message counts as success and leads to the result screen; any other text is
        // shown to the user and the screen stays open.
        if (TextUtils.isEmpty(msg)) {
            showPayResult();
        } else {
            showMessage(msg);
        }
    }

    private PayItem getPayItem() {
        PayItem item = (PayItem) getIntent().getSerializableExtra(KEY_PAY_ITEM);
        return item == null ? new PayItem() : item;
    }

    /**
     * Empty text counts as 1; any other text is converted by ValueUtil.toInteger, so the displayed
     * text is the quantity's source of truth.
     */
    private int getBuyQuantity() {
        if (TextUtils.isEmpty(tv_quantity.getText())) {
            return 1;
        }
        return ValueUtil.toInteger(tv_quantity.getText().toString());
    }

    private void reduceBuyQuantity() {
        int quantity = getBuyQuantity();
        // Floor of one: repeated taps on minus give 3, 2, 1, 1; a value at or below 1 is reset to
        // "1" rather than decremented.
        if (quantity <= 1) {
            tv_quantity.setText("1");
        } else {
            tv_quantity.setText(String.valueOf(quantity - 1));
        }
    }

    private void addBuyQuantity() {
        int quantity = getBuyQuantity();
        // Increments with no upper bound; this class never compares the quantity with stock.
        tv_quantity.setText(String.valueOf(quantity + 1));
    }

    private void setTotalBuyQuantity() {
        tv_total_quantity.setText(String.valueOf(getBuyQuantity()));
    }

    private void setTotalPayPrice() {
        tv_total_price.setText(ValueUtil.toHump(getTotalPayPrice(), true));
    }

    private String getTotalPayPrice() {
        // Recomputed on each call from goodsPrice, passed through toZero and then parsed as a
        // double, combined with the current quantity by ValueUtil.toDecimal; the result therefore
        // always follows what tv_quantity shows at that moment.
        return ValueUtil.toDecimal(Double.parseDouble(ValueUtil.toZero(getPayItem().goodsPrice)), getBuyQuantity());
    }

    /**
     * Runs after every quantity change and once from init, so both bottom texts match tv_quantity.
     */
    private void refreshBottomView() {
        setTotalBuyQuantity();
        setTotalPayPrice();
    }

    /**
     * 创建订单
     */
    private void createOrder(int groupActivityId, int buyQuantity, final PayType payType, final String password) {
        // The loading view is shown in onStart and closed in onFinish for the duration of this
        // request.
        OrderStorage.request(getContext(), getHttpTag(), groupActivityId, buyQuantity, new HttpCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                // The response data is taken as the new order number and passed straight to
                // goToPay, which starts a second request.
                final String data = response.body().data;
                goToPay(payType, data, password);
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 去支付
     */
    private void goToPay(final PayType payType, String orderNo, final String... params) {
        // The varargs params carry the password through to the pay request.
        PayStorage.createPayOrder(getContext(), getHttpTag(), "https://api.mall.example/user/order/toPay", payType, orderNo, new HttpCallBack<Object>() {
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
                // Only WALLET completes here; the WECHAT and ALIPAY branches pass the payload
                // parsed into PayStorage.Result on to base-class helpers.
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
                // After showing the error, the password entry is reset and the same error text is
                // also passed to PassWordUtil.parserNetErr.
                resetPassWordDialog();
                PassWordUtil.parserNetErr(getContext(), NetErrUtil.parse(response));
            }
        }, params);
    }

    /**
     * 支付结果
     */
    private void showPayResult() {
        // Sends the total recomputed from the current quantity and the group activity id, sets
        // RESULT_OK for the launching screen, then closes this one.
        startActivity(PayResultActivity.newIntent(getContext(), getTotalPayPrice(), getPayItem().groupActivityId));
        setResult(RESULT_OK);
        finish();
    }
}
