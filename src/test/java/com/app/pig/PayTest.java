/*
 * Pays goods orders and merchants through the two pay activities, against answers set up through
 * AppTest. goods() and merchant() set a token and start a page with a fixed item or merchant.
 * walletPay() drives the confirm button and the password dialog, and amountShown() opens the
 * result page from the Intent a paid activity starts and reads its amount. The asserts tie pay
 * types to choices: 1 for the wallet, 2 for rb_wechat and 3 for rb_alipay.
 */
package com.app.pig;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.library.http.interceptor.Attribute;
import com.app.pig.home.mall.activity.PayResultActivity;
import com.app.pig.home.mall.pay.GoodsOrderPayActivity;
import com.app.pig.home.mall.pay.MerchantOrderPayActivity;
import com.app.pig.home.mall.pay.bean.PayItem;
import com.app.pig.home.mall.pay.bean.PayMerchant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /**
     * A null orderNo makes the page create an order before paying, while a given number is paid
     * directly, and the third test checks that no create request is sent then. The 7 is the
     * groupActivityId sent on create and 12.5 is the unit price behind every total below.
     */
    private GoodsOrderPayActivity goods(String orderNo, String quantity) {
        Attribute.token = "t";
        return start(GoodsOrderPayActivity.class, GoodsOrderPayActivity.newIntent(RuntimeEnvironment.getApplication(),
                new PayItem(orderNo, 7, "a.png", "Tea", "12.5", "20", quantity)));
    }

    private MerchantOrderPayActivity merchant() {
        Attribute.token = "t";
        PayMerchant m = new PayMerchant();
        m.merchantName = "Shop";
        m.merchantId = 9;
        return start(MerchantOrderPayActivity.class, MerchantOrderPayActivity.newIntent(RuntimeEnvironment.getApplication(), m));
    }

    /**
     * findViewsWithText matches any text containing the query, ignoring case; get(0) throws when
     * nothing matches.
     */
    private static View confirmButton(Activity a) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, "确认支付", View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /** Confirms with the wallet, types the password in the dialog and presses "确定"; gives the password field. */
    private static EditText walletPay(View confirm, String password) {
        confirm.performClick();
        waitFor(() -> true);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // R.id.custom is the dialog's custom-view frame, and its first child is taken as the
        // password field.
        EditText edit = (AppCompatEditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0);
        edit.setText(password);
        assertEquals("确定", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The field is returned so a caller can check it after a refused password.
        return edit;
    }

    private static String amountShown(Intent intent) {
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        return ((TextView) start(PayResultActivity.class, intent).findViewById(R.id.tv_amount)).getText().toString();
    }

    /** Wallet pay of a new goods order creates the order, pays it and opens the result with the total. */
    @Test
    public void goodsOrderWalletPayCreatesOrderPaysAndShowsResult() {
        // With no order number, the create answer N7 becomes the orderNo of the toPay request that
        // follows.
        answer("/user/order/create", "\"N7\"");
        GoodsOrderPayActivity a = goods(null, "2");
        walletPay(a.findViewById(R.id.tv_confirm_payment), "123456");
        JSONObject create = sent("/user/order/create");
        assertEquals(7, create.getIntValue("groupActivityId"));
        assertEquals(2, create.getIntValue("quantity"));
        JSONObject pay = sent("/user/order/toPay");
        assertEquals("N7", pay.getString("orderNo"));
        assertEquals(1, pay.getIntValue("payType"));
        assertEquals("123456", pay.getString("payPassword"));
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // 2 × 12.5 = 25, shown with two decimals.
        assertEquals("¥25.00", amountShown(next(a)));
    }

    /** A merchant is paid the typed amount by wallet and the result shows it. */
    @Test
    public void merchantPayOfTypedAmountShowsResult() {
        MerchantOrderPayActivity a = merchant();
        assertEquals("Shop", ((TextView) a.findViewById(R.id.tv_store_Name)).getText().toString());
        ((EditText) a.findViewById(R.id.edit_payment_amount)).setText("30");
        walletPay(confirmButton(a), "123456");
        JSONObject pay = sent("/user/merchant/pay");
        assertEquals("30", pay.getString("orderPrice"));
        assertEquals("9", pay.getString("merchantId"));
        assertEquals("123456", pay.getString("payPassword"));
        waitFor(a::isFinishing);
        // The merchant result shows the typed 30 as it is, without the two decimals of the goods
        // total.
        assertEquals("¥30", amountShown(next(a)));
    }

    /** An empty amount sends nothing; a refused pay password is shown and the password field cleared. */
    @Test
    public void emptyAmountAndWrongPasswordStopThePayment() {
        MerchantOrderPayActivity m = merchant();
        walletPay(confirmButton(m), "123456");
        // No amount was typed, so the page stops at this message, and the last check finds no
        // /user/merchant/ request.
        assertTrue(ShadowToast.showedToast("请输入支付金额"));
        refuse("/user/order/toPay", "支付密码错误");
        GoodsOrderPayActivity g = goods("N1", "1");
        EditText password = walletPay(g.findViewById(R.id.tv_confirm_payment), "000000");
        assertEquals("N1", sent("/user/order/toPay").getString("orderNo"));
        waitFor(() -> ShadowToast.showedToast("支付密码错误"));
        assertEquals("", password.getText().toString());
        assertFalse(g.isFinishing());
        assertNull(next(g));
        // Taken together: the empty merchant amount sent nothing, and order N1, already numbered,
        // was never created.
        assertTrue(requests.stream().noneMatch(r -> r.getPath().startsWith("/user/merchant/") || r.getPath().equals("/user/order/create")));
    }

    /** WeChat not installed and Alipay not paid each show a message and open no result page. */
    @Test
    public void weChatAndAlipayUnpaidShowMessageAndNoResult() {
        GoodsOrderPayActivity a = goods("N1", "1");
        // This answer carries WeChat pay fields, but Robolectric has no WeChat app installed, so
        // the page is expected to show 未安装微信.
        answer("/user/order/toPay", "{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"x\",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}");
        click(a, R.id.rb_wechat);
        click(a, R.id.tv_confirm_payment);
        assertEquals(2, sent("/user/order/toPay").getIntValue("payType"));
        waitFor(() -> ShadowToast.showedToast("未安装微信"));
        answer("/user/order/toPay", "\"app_id=1&biz_content=x\"");
        // Clearing requests and counting toasts first lets the Alipay checks see only what the
        // second confirm causes.
        requests.clear();
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.rb_alipay);
        click(a, R.id.tv_confirm_payment);
        assertEquals(3, sent("/user/order/toPay").getIntValue("payType"));
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Only a non-empty message is required; its text is not pinned.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }

    /** The quantity buttons change the quantity and both totals, never below 1. */
    @Test
    public void quantityButtonsUpdateTotals() {
        GoodsOrderPayActivity a = goods(null, "1");
        click(a, R.id.iv_add);
        click(a, R.id.iv_add);
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_total_quantity)).getText().toString());
        // 12.5 × 3 = 37.50.
        assertEquals("¥37.50", ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString());
        // Three presses from 3 give 2, then 1, and then a press at 1 that must leave the quantity
        // at 1.
        for (int i = 0; i < 3; i++) {
            click(a, R.id.iv_reduce);
        }
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("¥12.50", ((TextView) a.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
