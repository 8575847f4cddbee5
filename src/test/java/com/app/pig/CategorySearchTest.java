/*
 * Tests the category and search pages against the mock backend: what they send to /merchant/list
 * and /product/list, how they show the answers, and how paging, drop-downs, banners and errors
 * behave. Each test first sets answers per path, then starts a page. It drives the page by clicks,
 * scrolls and a simulated location while waiting on the request log and the main looper. Helpers
 * build pages of rows, read the first row's text, open a drop-down and pick an item, and check
 * that a tap opened goods detail.
 */
package com.app.pig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.pig.common.storage.enums.SortType;
import com.app.pig.home.mall.category.CategoryActivity;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.app.pig.home.mall.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategorySearchTest extends AppTest {

    /**
     * Starts the category page for categoryId 2 and waits until its tab row is visible and it has
     * sent its three start-up requests. Later requests can then be counted from a known point.
     */
    private CategoryActivity category() {
        CategoryActivity a = start(CategoryActivity.class, CategoryActivity.newIntent(RuntimeEnvironment.getApplication(), "美食", 2));
        waitFor(() -> shown(a.findViewById(R.id.lay_tab)) && requests.size() == 3);
        return a;
    }

    /**
     * Wraps n copies of one record in the paged shape; for example rows(2, "{}") gives
     * {"records":[{},{}]}. Twenty copies make a full page.
     */
    private static String rows(int n, String row) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(row);
        return "{\"records\":[" + String.join(",", list) + "]}";
    }

    private static String text(RecyclerView rv, int id) {
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * The extra defaults to 0 when missing, so a missing id fails for any nonzero expected id.
     */
    private static void assertOpensGoods(Activity a, int id) {
        Intent next = next(a);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra(GoodsDetailActivity.KEY_GROUP_ACTIVITY_ID, 0));
    }

    /**
     * Opens the drop-down under the tab and, if labels is given, collects every row label. It then
     * clears the request log so sent returns only the request the pick causes, and clicks row i
     * with position and id both i.
     */
    private JSONObject pick(Activity a, int tab, int i, String path, List<String> labels) {
        click(a, tab);
        ListView lv = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        for (int k = 0; labels != null && k < lv.getAdapter().getCount(); k++) {
            labels.add(((TextView) lv.getAdapter().getView(k, null, lv).findViewById(R.id.tv_name)).getText().toString());
        }
        requests.clear();
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        return sent(path);
    }

    /** The category page lists the merchants of its category, with the banner and the tab row. */
    @Test
    public void categoryShowsMerchantsBannerAndTabs() {
        answer("/merchant/list", rows(1, "{\"name\":\"M\"}"));
        answer("/banner/list", "[{\"imgUrl\":\"a.png\",\"type\":1}]");
        CategoryActivity a = category();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("M", text(rv, R.id.tv_store_name));
        JSONObject sent = sent("/merchant/list");
        assertEquals(2, sent.getIntValue("categoryId"));
        // With no sort picked yet, the first request uses smart sorting.
        assertEquals(SortType.SMART_SORTING.getCode(), sent.getIntValue("sortType"));
        assertTrue(shown(a.findViewById(R.id.cardView)));
        ViewGroup banner = a.findViewById(R.id.banner);
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        // Location permission is granted before nearby is tapped. The simulated fix at latitude
        // 30.5 must then appear exactly in the next merchant request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        requests.clear();
        click(a, R.id.lay_nearby);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        assertEquals(30.5, sent("/merchant/list").getDoubleValue("latitude"), 0);
    }

    /** Tapping a goods banner opens that goods. */
    @Test
    public void bannerTapOpensGoods() {
        answer("/banner/list", "[{\"imgUrl\":\"a.png\",\"type\":1,\"groupActivityId\":7}]");
        CategoryActivity a = category();
        // The banner's first child is its pager, and pages exist only after the banner answer
        // arrives.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertOpensGoods(a, 7);
    }

    /** A keyword search shows the goods found, and a tap opens one. */
    @Test
    public void searchShowsGoodsAndOpensOne() {
        answer("/product/list", "{\"records\":[{\"groupActivityId\":9,\"productName\":\"奶茶\"}]}");
        SearchActivity a = start(SearchActivity.class, SearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        ((TextView) a.findViewById(R.id.edt_search_content)).setText(" 茶 ");
        click(a, R.id.tv_search);
        assertEquals("茶", sent("/product/list").getString("keyWord"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("奶茶", text(rv, R.id.tv_goods_name));
        rv.getChildAt(0).performClick();
        assertOpensGoods(a, 9);
    }

    /** A failed page keeps the list: a failed load-more can be asked again, a failed new search leaves the goods shown. */
    @Test
    public void failedSearchPageKeepsTheList() {
        answer("/product/list", rows(20, "{\"groupActivityId\":9,\"productName\":\"奶茶\"}"));
        SearchActivity a = start(SearchActivity.class, SearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        click(a, R.id.tv_search);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Twenty rows make a full page, so reaching row 19 asks for page 2, and the refusal must
        // show the server message.
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        refuse("/product/list", "网络错误");
        requests.clear();
        rv.scrollToPosition(19);
        assertEquals(2, sent("/product/list").getIntValue("pageNo"));
        waitFor(() -> "网络错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the failure, scrolling back and to the end again must still ask for page 2, which
        // shows the failed page did not advance the page number. The 20 rows plus 3 give 23.
        answer("/product/list", rows(3, "{\"groupActivityId\":9,\"productName\":\"奶茶\"}"));
        requests.clear();
        for (int p : new int[]{0, 9, 19}) {
            rv.scrollToPosition(p);
            waitFor(() -> true);
        }
        assertEquals(2, sent("/product/list").getIntValue("pageNo"));
        waitFor(() -> rv.getAdapter().getItemCount() == 23);

        // A refused fresh search keeps the 23 rows and leaves the empty view hidden.
        refuse("/product/list", "网络错误");
        click(a, R.id.tv_search);
        waitForAnswers();
        assertEquals(23, rv.getAdapter().getItemCount());
        assertFalse(shown(a.findViewById(R.id.EmptyView)));
    }

    /** Drop-downs: "全部" sends category -1 on the category page and none on search; sorts send their codes. */
    @Test
    public void dropDownsSendTheirChoice() {
        // One category is answered, with id 5. The list puts the all label first, so row 1 sends
        // id 5 and row 0 sends all.
        answer("/category/list", "[{\"id\":5,\"name\":\"火锅\"}]");
        CategoryActivity a = category();
        List<String> labels = new ArrayList<>();
        assertEquals(5, pick(a, R.id.lay_category, 1, "/merchant/list", labels).getIntValue("categoryId"));
        assertEquals("[全部, 火锅]", labels.toString());
        assertEquals(-1, pick(a, R.id.lay_category, 0, "/merchant/list", null).getIntValue("categoryId"));
        labels.clear();
        // The sort list shows SortType labels in enum order, so row 2 must send the code of
        // MOST_POPULAR.
        assertEquals(SortType.MOST_POPULAR.getCode(), pick(a, R.id.lay_sort, 2, "/merchant/list", labels).getIntValue("sortType"));
        List<String> sorts = new ArrayList<>();
        for (SortType t : SortType.values()) sorts.add(t.getStr());
        assertEquals(sorts, labels);

        SearchActivity s = start(SearchActivity.class, SearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shown(s.findViewById(R.id.lay_tab)));
        // Search sends the id as the string 5. Its all choice leaves the key out, unlike the -1
        // the category page sends.
        assertEquals("5", pick(s, R.id.lay_category, 1, "/product/list", null).getString("categoryId"));
        JSONObject all = pick(s, R.id.lay_category, 0, "/product/list", null);
        assertFalse(all.containsKey("categoryId"));
    }

    /** A full page of 20 asks for page 2 at the list end; a shorter page ends the paging. */
    @Test
    public void shortPageEndsPaging() {
        answer("/merchant/list", rows(20, "{\"name\":\"M\"}"));
        CategoryActivity a = category();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        answer("/merchant/list", rows(3, "{\"name\":\"N\"}"));
        requests.clear();
        // The second page has only 3 rows, so scrolling to row 22 after it loads must send
        // nothing.
        rv.scrollToPosition(19);
        assertEquals(2, sent("/merchant/list").getIntValue("pageNo"));
        waitFor(() -> rv.getAdapter().getItemCount() == 23);
        requests.clear();
        rv.scrollToPosition(22);
        // Waiting for row 22 to be bound and for all calls to finish gives any load-more the
        // chance to fire before the empty log is checked.
        waitFor(() -> rv.findViewHolderForAdapterPosition(22) != null);
        waitForAnswers();
        assertTrue(requests.isEmpty());
    }

    /** A refused merchant list shows the server's message. */
    @Test
    public void serverErrorShowsItsMessage() {
        // The error comes on the page's first merchant request, so nothing more is needed before
        // waiting for the toast.
        refuse("/merchant/list", "服务器忙");
        category();
        waitFor(() -> "服务器忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
