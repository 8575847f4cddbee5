/*
 * Exercises the message and referral pages hosted by MainActivity, and the list and detail pages
 * they open, against request answers set up through AppTest. fragment() digs a page out of nested
 * fragment managers and records() builds message-list JSON. Each test arranges answers, starts the
 * activity, waits for adapter data, then follows the Intent each click starts into the next
 * activity.
 */
package com.app.pig;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.library.http.interceptor.Attribute;
import com.app.other.mall_other.mall_adapter.bean.SysMessageBean;
import com.app.pig.home.mall.activity.BusinessActivity;
import com.app.pig.home.mall.activity.ShowListActivity;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.app.pig.home.message.MessageFragment;
import com.app.pig.home.message.MsgDetailActivity;
import com.app.pig.home.referral.GoodsFragment;
import com.app.pig.home.referral.ReferralFragment;
import com.app.pig.home.referral.StoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageReferralTest extends AppTest {

    private static final String MESSAGES = "/user/message/querySysMessageList";

    private MainActivity startMain() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Breadth-first search: each fragment that does not match has its children appended, so the
     * index loop also walks them and reaches pages nested inside ViewPagers. The manager's list is
     * copied first so appending never touches it. When nothing matches, it throws AssertionError
     * with the class's simple name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> cls) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (cls.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Builds a {"records":[...]} answer with count entries numbered from `from`: title 消息<i>, HTML
     * content 正文<i>, and a day digit i % 9 + 1 kept within 1 to 9 behind the fixed 0 (i = 10 gives
     * 2). records(1, 3) gives titles 消息1 to 消息3.
     */
    private static String records(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"records\":[");
        for (int i = from; i < from + count; i++) {
            sb.append(i > from ? "," : "").append("{\"title\":\"消息").append(i)
                    .append("\",\"createTime\":\"2026-12-0").append(i % 9 + 1).append("\",\"content\":\"<p>正文").append(i).append("</p>\"}");
        }
        return sb.append("]}").toString();
    }

    /** Logged in, the message page lists the received records; "活动消息" opens them. */
    @Test
    public void messagePageListsRecordsAndOpensEventList() {
        // The token set here is what the second test leaves out to show that no message request
        // goes out without it.
        Attribute.token = "t";
        answer(MESSAGES, records(1, 3));
        MainActivity activity = startMain();
        MessageFragment fragment = fragment(activity, MessageFragment.class);
        waitFor(() -> fragment.getAdapter().getData().size() == 3);
        assertEquals(1, (int) sent(MESSAGES).getInteger("pageNo"));
        assertEquals(10, (int) sent(MESSAGES).getInteger("pageSize"));
        assertTrue(sent(MESSAGES).containsKey("sign"));

        fragment.getView().findViewById(R.id.rl_events).performClick();
        Intent list = next(activity);
        assertEquals(ShowListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, ((List<?>) list.getSerializableExtra("KEY_LIST")).size());

        ShowListActivity show = start(ShowListActivity.class, list);
        RecyclerView recyclerView = show.findViewById(R.id.recyclerView);
        // Laid out by hand at 480×800 so row holders exist; findViewHolderForAdapterPosition gives
        // null for rows never laid out.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        // Position 1 is the second record from records(1, 3), titled 消息2, which the detail Intent
        // must carry.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(show);
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("消息2", ((SysMessageBean.RecordsBean) detail.getSerializableExtra("recordsBean")).getTitle());
    }

    /** A full page of 10 messages asks for page 2, whose records are added; logged out nothing is asked. */
    @Test
    public void messagePagesAndLoginWait() {
        // Ten records for #1 and two for #2: a full first page of 10 leads to a second request,
        // and 10 + 2 = 12 rows are expected after it.
        answer(MESSAGES + "#1", records(1, 10));
        answer(MESSAGES + "#2", records(11, 2));
        MessageFragment loggedOut = fragment(startMain(), MessageFragment.class);
        waitFor(() -> true);
        assertTrue(requests.stream().noneMatch(r -> r.getPath().equals(MESSAGES)));
        assertEquals(0, loggedOut.getAdapter().getData().size());

        Attribute.token = "t";
        MessageFragment fragment = fragment(startMain(), MessageFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        waitFor(() -> fragment.getAdapter().getData().size() == 10);
        // Bringing row 9 into view binds the last of the 10 rows; the test then expects page 2 to
        // be asked for and its two records appended.
        list.scrollToPosition(9);
        waitFor(() -> fragment.getAdapter().getData().size() == 12);
        assertEquals(2, (int) sent(MESSAGES).getInteger("pageNo"));

        // An answer without data keeps the last page for the system entry.
        answers.clear();
        // Requests are emptied too, so the sent(MESSAGES) that follows can only find the request
        // made by autoRefresh.
        requests.clear();
        fragment.getRefreshLayout().autoRefresh();
        sent(MESSAGES);
        waitForAnswers();
        fragment.getView().findViewById(R.id.rl_system).performClick();
        waitFor(() -> true);
        // 2 is the size of the last page received (records 11 and 12), not the 12 rows the list
        // shows.
        assertEquals(2, ((List<?>) next(fragment.getActivity()).getSerializableExtra("KEY_LIST")).size());
    }

    /** A message opens with its title, time and content. */
    @Test
    public void messageDetailShowsTitleAndTime() {
        SysMessageBean.RecordsBean record = new SysMessageBean.RecordsBean();
        record.setTitle("开团通知");
        record.setCreateTime("2026-12-01 10:00");
        // The content holds % and #, which WebView.loadData would read as URL escape and fragment
        // marks; the check wants this exact string handed to loadDataWithBaseURL.
        record.setContent("<p>满100%减#1</p>");
        // A bare host activity lets actionStart build its Intent, and next(host) then gives that
        // Intent for starting the detail page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MsgDetailActivity.actionStart(host, record);
        MsgDetailActivity activity = start(MsgDetailActivity.class, next(host));
        assertEquals("开团通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-01 10:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("<p>满100%减#1</p>", shadowOf((WebView) activity.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data);
    }

    /** Three tabs; the store tab lists nearby merchants and opens one; the goods tabs ask by type. */
    @Test
    public void referralTabsListStoresAndGoods() {
        answer("/merchant/list", "{\"records\":[{\"merchantId\":5,\"name\":\"小店\",\"distance\":1.5}]}");
        answer("/product/list", "{\"records\":[{\"groupActivityId\":9,\"productName\":\"火锅\",\"sellingPrice\":9.9}]}");
        MainActivity activity = startMain();
        StoreFragment stores = fragment(activity, StoreFragment.class);
        waitFor(() -> stores.getAdapter().getData().size() == 1);
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        // The merchant list asks 20 per page, unlike the 10 of the message list.
        assertEquals(20, (int) sent("/merchant/list").getInteger("pageSize"));

        RecyclerView list = stores.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent business = next(activity);
        assertEquals(BusinessActivity.class.getName(), business.getComponent().getClassName());

        // fragment() returns the first GoodsFragment in breadth-first order, so only that goods
        // tab's searchType of 1 is checked.
        GoodsFragment goods = fragment(activity, GoodsFragment.class);
        waitFor(() -> goods.getAdapter().getData().size() == 1);
        assertEquals("1", sent("/product/list").getString("searchType"));
        list = goods.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next(activity);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 9 is the groupActivityId of the single answered product.
        assertEquals(9, detail.getIntExtra(GoodsDetailActivity.KEY_GROUP_ACTIVITY_ID, 0));

        // The referral page's view made anew shows its tab pages again.
        ReferralFragment referral = fragment(activity, ReferralFragment.class);
        // Detach and attach, each run at once by commitNow, tear down and recreate
        // ReferralFragment's view; the same StoreFragment object must then sit in the new
        // ViewPager.
        activity.getSupportFragmentManager().beginTransaction().detach(referral).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(referral).commitNow();
        waitFor(() -> true);
        ViewPager pager = referral.getView().findViewById(R.id.viewPager);
        assertEquals(pager, stores.getView().getParent());
    }
}
