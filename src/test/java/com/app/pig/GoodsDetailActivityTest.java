/*
 * Tests goods detail and the pages it leads to against the mock backend. It covers what the detail
 * shows from its three answers, plus collecting, sharing, calling and the merchant page. It also
 * covers the paths into the pay page for a new group, a listed group, the full group list and an
 * unpaid order. open answers goods 7, four groups and merchant 9, starts the detail and waits for
 * all three to show. Login is simulated by setting Attribute.token, which AppTest resets to empty
 * before each test. Pay pages are checked through the started intent and its PayItem rather than
 * run.
 */
package com.app.pig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.http.interceptor.Attribute;
import com.app.pig.home.mall.activity.BusinessActivity;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.app.pig.home.mall.pay.GoodsOrderPayActivity;
import com.app.pig.home.mall.pay.MerchantOrderPayActivity;
import com.app.pig.home.mall.pay.bean.PayItem;
import com.app.pig.home.mall.team.JoinTeamListActivity;
import com.app.pig.home.me.login.LoginActivity;
import com.app.pig.home.me.order.my.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends AppTest {

    /**
     * Four groups: Ann has a lastTime, so her row counts down, while the others have none. The
     * detail shows only the first three, and the join list shows all four.
     */
    private static final String GROUPS = "{\"records\":[{\"groupId\":101,\"nickName\":\"Ann\",\"lastPeopleNum\":2,\"lastTime\":\"2099-01-01 00:00:00\"},"
            + "{\"groupId\":102,\"nickName\":\"Bob\",\"lastPeopleNum\":1},{\"groupId\":103,\"nickName\":\"Cy\"},{\"groupId\":104,\"nickName\":\"Dan\"}]}";

    private GoodsDetailActivity open() {
        answer("/goods/detail", "{\"groupActivityId\":7,\"productName\":\"Cake\",\"sellingPrice\":12.5,\"marketPrice\":20,\"lastStock\":30,"
                + "\"productPackageVos\":[{\"name\":\"P1\",\"skuIns\":[{\"skuName\":\"Tea\",\"stock\":2,\"unit\":\"cup\",\"price\":3}]},{\"name\":\"P2\"}],"
                + "\"useTimes\":\"9:00-18:00\",\"rulesOfUse\":\"No refunds\"}");
        answer("/goods/groupList", GROUPS);
        answer("/merchant/detail", "{\"merchantId\":9,\"name\":\"Shop\",\"contactPhone\":\"123\"}");
        GoodsDetailActivity a = start(GoodsDetailActivity.class, GoodsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 7));
        // The three answers come on separate requests, so the wait needs the goods name, the shop
        // name and at least one group row.
        waitFor(() -> text(a, R.id.tv_goods_name).equals("Cake") && text(a, R.id.tv_shop_name).equals("Shop")
                && ((ViewGroup) a.findViewById(R.id.lay_group_list)).getChildCount() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Taps the join button inside the given row of the detail's group list.
     */
    private static void go(GoodsDetailActivity a, int row) {
        ((ViewGroup) a.findViewById(R.id.lay_group_list)).getChildAt(row).findViewById(R.id.tv_go_group).performClick();
    }

    /**
     * The start may follow a request's answer, so the looper is run until an intent is there
     * before it is taken.
     */
    private static IntentForResult nextForResult(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * The pay page must be opened for result with KEY_REFRESH_CODE, and its PayItem travels as the
     * serializable extra KEY_PAY_ITEM.
     */
    private static PayItem payItem(IntentForResult started) {
        assertEquals(GoodsOrderPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(GoodsDetailActivity.KEY_REFRESH_CODE, started.requestCode);
        return (PayItem) started.intent.getSerializableExtra("KEY_PAY_ITEM");
    }

    /** The detail shows goods, one package until "more", rules, 3 of 4 groups with countdowns, and the merchant. */
    @Test
    public void viewGoodsDetail() {
        GoodsDetailActivity a = open();
        // The detail request carries the goods id from the intent.
        assertEquals(7, sent("/goods/detail").getIntValue("groupActivityId"));
        // sellingPrice 12.5 becomes ¥12.5, and lastStock 30 becomes the stock label.
        assertEquals("¥12.5", text(a, R.id.tv_price));
        assertEquals("库存 30", text(a, R.id.tv_stock_num));
        ViewGroup packages = a.findViewById(R.id.lay_parent_level);
        assertEquals(1, packages.getChildCount());
        // Before more is tapped only P1 shows. Its sku line joins skuName, stock and unit as
        // Tea(2cup).
        assertEquals("Tea(2cup)", text(packages.getChildAt(0), R.id.tv_content));
        click(a, R.id.tv_more);
        assertEquals(2, packages.getChildCount());
        assertFalse(shown(a.findViewById(R.id.tv_more)));
        ViewGroup rules = a.findViewById(R.id.lay_content);
        // Rules show useTimes first, then rulesOfUse.
        assertEquals(2, rules.getChildCount());
        assertEquals("9:00-18:00", text(rules.getChildAt(0), R.id.tv_content));
        assertEquals("No refunds", text(rules.getChildAt(1), R.id.tv_content));
        ViewGroup groups = a.findViewById(R.id.lay_group_list);
        assertEquals(3, groups.getChildCount());
        assertEquals("Ann", text(groups.getChildAt(0), R.id.tv_name));
        // Ann's lastPeopleNum 2 is the missing count. Bob's row has no lastTime, so it shows the
        // ended text instead of a countdown.
        assertEquals("还差2人成团", text(groups.getChildAt(0), R.id.tv_differ_num));
        assertTrue(text(groups.getChildAt(0), R.id.tv_time).startsWith("剩余"));
        assertEquals("已结束", text(groups.getChildAt(1), R.id.tv_time));
        assertTrue(shown(a.findViewById(R.id.lay_merchant)));
    }

    /** A pull refreshes the detail only while its page is scrolled to the top. */
    @Test
    public void pullRefreshesOnlyAtTop() {
        GoodsDetailActivity a = open();
        // Climbs from the banner to the enclosing ScrollView. The refresh layout may start a pull
        // only when that view cannot scroll up.
        View page = (View) a.findViewById(R.id.banner).getParent();
        while (!(page instanceof ScrollView)) {
            page = (View) page.getParent();
        }
        assertFalse(a.getRefreshLayout().canChildScrollUp());
        page.scrollTo(0, 300);
        assertTrue(a.getRefreshLayout().canChildScrollUp());
    }

    /** Collect then uncollect the merchant; the label follows the state read back from the server. */
    @Test
    public void collectMerchant() {
        Attribute.token = "t";
        GoodsDetailActivity a = open();
        // Each state answer is set before its click because the label follows the state read back
        // after add or cancel, not the click itself.
        answer("/user/collect/state", "true");
        click(a, R.id.lay_collect);
        assertEquals(9, sent("/user/collect/add").getIntValue("merchantId"));
        waitFor(() -> text(a, R.id.tv_collect).equals("已收藏"));
        answer("/user/collect/state", "false");
        click(a, R.id.lay_collect);
        assertEquals(9, sent("/user/collect/cancel").getIntValue("merchantId"));
        waitFor(() -> text(a, R.id.tv_collect).equals("收藏"));
    }

    /** Sharing without WeChat installed says so and closes the loading view. */
    @Test
    public void shareWithoutWeChat() {
        GoodsDetailActivity a = open();
        click(a, R.id.iv_share);
        // Robolectric has no WeChat installed, so sharing toasts, and the loading dialog it opened
        // must already be dismissed.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && !loading.isShowing());
    }

    /** A new group opens the pay page for the detail's goods with no order number. */
    @Test
    public void startNewGroup() {
        Attribute.token = "t";
        GoodsDetailActivity a = open();
        click(a, R.id.tv_initiate_team);
        PayItem item = payItem(nextForResult(a));
        // A new group has no order yet. Its id, name and price come from the loaded detail, with
        // the price as the string 12.5.
        assertNull(item.orderNo);
        assertEquals(7, item.groupActivityId);
        assertEquals("Cake", item.goodsName);
        assertEquals("12.5", item.goodsPrice);
    }

    /** Joining a listed group creates its order and pays that order. */
    @Test
    public void joinListedGroup() {
        GoodsDetailActivity a = open();
        answer("/user/order/create", "\"NO1\"");
        // Row 1 is Bob's group 102, and the created order number NO1 is what the pay page
        // receives.
        go(a, 1);
        assertEquals(102, sent("/user/order/create").getIntValue("groupId"));
        assertEquals(7, sent("/user/order/create").getIntValue("groupActivityId"));
        assertEquals("NO1", payItem(nextForResult(a)).orderNo);
    }

    /** All groups open for result; an order number back pays it and closes the detail. */
    @Test
    public void seeAllGroups() {
        Attribute.token = "t";
        GoodsDetailActivity a = open();
        click(a, R.id.tv_look_all);
        IntentForResult list = nextForResult(a);
        assertEquals(JoinTeamListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(GoodsDetailActivity.KEY_TEAM_REQUEST_CODE, list.requestCode);
        // Feeding back RESULT_OK with order NO2 must open pay for that order and finish the
        // detail.
        shadowOf(a).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra(GoodsDetailActivity.KEY_TEAM_ORDER_NO, "NO2"));
        assertEquals("NO2", payItem(nextForResult(a)).orderNo);
        assertTrue(a.isFinishing());
    }

    /** The join-team list shows the groups, and joining one returns RESULT_OK with the order number. */
    @Test
    public void joinTeamListReturnsOrder() {
        answer("/goods/groupList", GROUPS);
        answer("/user/order/create", "\"NO3\"");
        JoinTeamListActivity a = start(JoinTeamListActivity.class, JoinTeamListActivity.newIntent(RuntimeEnvironment.getApplication(), 7));
        ListView lv = a.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        // Unlike the detail, the list shows all four groups; row 3 is Dan's group 104.
        assertEquals(4, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(3, null, lv);
        assertEquals("Dan", text(row, R.id.tv_name));
        row.findViewById(R.id.tv_go_group).performClick();
        // Waits for finishing because the result is set only after the create answer arrives.
        waitFor(a::isFinishing);
        assertEquals(104, sent("/user/order/create").getIntValue("groupId"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("NO3", shadowOf(a).getResultIntent().getStringExtra(GoodsDetailActivity.KEY_TEAM_ORDER_NO));
    }

    /** Service dials the fixed number, the merchant icon dials the merchant. */
    @Test
    public void call() {
        GoodsDetailActivity a = open();
        click(a, R.id.lay_service);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
        click(a, R.id.iv_shop_phone);
        assertEquals("tel:123", next(a).getDataString());
    }

    /** The store opens the merchant page, which shows that merchant and pays it. */
    @Test
    public void openMerchantPage() {
        GoodsDetailActivity a = open();
        click(a, R.id.lay_store);
        Intent store = next(a);
        assertEquals(BusinessActivity.class.getName(), store.getComponent().getClassName());
        // The merchant answer is replaced with a new name, so the wait proves the merchant page
        // loaded it itself, sending merchantId 9 taken from the intent.
        answer("/merchant/detail", "{\"merchantId\":9,\"name\":\"Shop 9\"}");
        BusinessActivity b = start(BusinessActivity.class, store);
        waitFor(() -> text(b, R.id.tv_shop_name).equals("Shop 9"));
        assertEquals(9, sent("/merchant/detail").getIntValue("merchantId"));
        click(b, R.id.btn_pay);
        assertEquals(MerchantOrderPayActivity.class.getName(), next(b).getComponent().getClassName());
    }

    /** Logged out: collect only asks to log in and sends nothing; new group and all groups open login. */
    @Test
    public void loggedOutNeedsLogin() {
        GoodsDetailActivity a = open();
        // The token is empty from AppTest, so collect only toasts the login prompt, and the two
        // team buttons start login instead of their pages.
        click(a, R.id.lay_collect);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_initiate_team);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, R.id.tv_look_all);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        // The looper is drained once before checking that no collect request was sent.
        waitFor(() -> true);
        assertTrue(requests.stream().noneMatch(r -> r.getPath().startsWith("/user/collect/add")));
    }

    /** Joining with an unpaid order shows the dialog leading to unpaid orders; another error only toasts. */
    @Test
    public void unpaidOrderDialog() {
        GoodsDetailActivity a = open();
        // The refused create carries the message that the dialog must show.
        refuse("/user/order/create", "有未付款订单");
        go(a, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The dialog's tv_content shows the server message, and its positive button opens the
        // order list for result.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有未付款订单", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        IntentForResult orders = nextForResult(a);
        assertEquals(MyOrderActivity.class.getName(), orders.intent.getComponent().getClassName());
        assertEquals(GoodsDetailActivity.KEY_REFRESH_CODE, orders.requestCode);
        // The order list must ask for status 1, the code of MyOrderStatus.WAIT_PAY. A tap on order
        // U1 then opens pay for it.
        answer("/user/order/list", "[{\"orderNo\":\"U1\",\"groupActivityId\":7,\"goodsName\":\"Cake\",\"goodsPrice\":\"12.5\"}]");
        MyOrderActivity list = start(MyOrderActivity.class, orders.intent);
        ListView lv = list.findViewById(R.id.lv);
        waitFor(() -> lv.getCount() == 1);
        assertEquals(1, (int) sent("/user/order/list").getInteger("status"));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        IntentForResult pay = nextForResult(list);
        assertEquals("U1", ((PayItem) pay.intent.getSerializableExtra("KEY_PAY_ITEM")).orderNo);
        // RESULT_OK from pay is passed on as the order list's own result.
        shadowOf(list).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // A second refusal with another message only toasts, so the count of shown AlertDialogs
        // stays at one.
        refuse("/user/order/create", "库存不足");
        go(a, 0);
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }

    /** Before this goods' detail and merchant have loaded, store, collect and new group do nothing, even with another goods' detail cached. */
    @Test
    public void buttonsWaitForTheirData() {
        Attribute.token = "t";
        // open loads goods 7 first, so a detail and a merchant are cached. Goods 8 then gets a
        // refused detail and, with the merchant answer removed, the default success with null
        // data.
        open();
        refuse("/goods/detail", "失败");
        answers.remove("/merchant/detail");
        GoodsDetailActivity a = start(GoodsDetailActivity.class, GoodsDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 8));
        // Two merchant requests mean goods 8 has asked too, so its answers are in before the
        // clicks.
        waitFor(() -> requests.stream().filter(r -> r.getPath().equals("/merchant/detail")).count() == 2);
        waitForAnswers();
        click(a, R.id.lay_store);
        click(a, R.id.lay_collect);
        click(a, R.id.tv_initiate_team);
        assertNull(next(a));
        waitFor(() -> true);
        assertTrue(requests.stream().noneMatch(r -> r.getPath().equals("/user/collect/add")));
    }

    /** RESULT_OK from the pay page reloads the detail. */
    @Test
    public void payResultReloads() {
        Attribute.token = "t";
        GoodsDetailActivity a = open();
        click(a, R.id.tv_initiate_team);
        IntentForResult pay = nextForResult(a);
        shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, null);
        // Loading once in open and once after RESULT_OK makes two detail requests.
        waitFor(() -> requests.stream().filter(r -> r.getPath().equals("/goods/detail")).count() == 2);
    }
}
