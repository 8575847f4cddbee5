/*
 * Binds the goods detail layout's views into fields of a GoodsDetailActivity and sends taps on
 * eight of those views to its onClickEvent method. The constructor looks up each id under a source
 * view and casts it to the field's declared type. It stores the result on the activity, and for
 * each clickable id it also keeps its own reference so the listener can be removed later. unbind
 * reverses this: it nulls every activity field set here, then detaches and drops the eight
 * listener views. It may run only once per binding, because the target reference doubles as the
 * guard.
 */
package com.app.pig.home.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.library.widget.webview.XWebView;
import com.app.pig.R;
import com.app.pig.home.mall.widget.TeamHeaderView;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, cleared to null by unbind; a null value is how a second unbind call is
     * detected.
     */
    private GoodsDetailActivity target;

    /**
     * Views that received a click listener, held only so unbind can detach it; for iv_back,
     * lay_collect, lay_service, tv_look_all, tv_join_team and tv_initiate_team this is the only
     * reference kept, since the activity gets no field for them.
     */
    private View ivShareView;
    private View layStoreView;
    private View ivBackView;
    private View layCollectView;
    private View layServiceView;
    private View tvLookAllView;
    private View tvJoinTeamView;
    private View tvInitiateTeamView;

    /**
     * Uses the whole window's decor view as the search root, so it must run after the activity's
     * content view is set or every required lookup below fails.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every required lookup throws with the quoted field description when its id is absent or has
     * an unexpected type, so the layout must contain all ids listed here with matching view
     * classes.
     */
    @UiThread
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        // Lookup and cast happen in one call for views that are only fields and take no listener.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // iv_share is both a field and a click target, so the view is fetched once untyped, cast
        // for the field, and kept as a plain View for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClickEvent'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", AppCompatImageView.class);
        ivShareView = view;
        // The binding library's debouncing listener drops a tap that arrives before the main
        // thread has handled the previous one, so quick repeated taps do not call onClickEvent
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same handler with the tapped view, so onClickEvent
                // has to tell the sources apart itself.
                target.onClickEvent(p0);
            }
        });
        // The following views are fields only; they get no listener and so need no entry in the
        // listener-view fields.
        target.lay_goods_detail = Utils.findRequiredViewAsType(source, R.id.lay_goods_detail, "field 'lay_goods_detail'", CardView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", AppCompatTextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
        target.tv_group_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", AppCompatTextView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", AppCompatTextView.class);
        target.lay_group_url = Utils.findRequiredViewAsType(source, R.id.lay_group_url, "field 'lay_group_url'", TeamHeaderView.class);
        target.tv_group_total_num = Utils.findRequiredViewAsType(source, R.id.tv_group_total_num, "field 'tv_group_total_num'", AppCompatTextView.class);
        target.tv_stock_num = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tv_stock_num'", AppCompatTextView.class);
        target.lay_team_container = Utils.findRequiredViewAsType(source, R.id.lay_team_container, "field 'lay_team_container'", CardView.class);
        target.iv_team_info = Utils.findRequiredViewAsType(source, R.id.iv_team_info, "field 'iv_team_info'", AppCompatImageView.class);
        target.lay_team_info = Utils.findRequiredViewAsType(source, R.id.lay_team_info, "field 'lay_team_info'", CardView.class);
        target.lay_group_list = Utils.findRequiredViewAsType(source, R.id.lay_group_list, "field 'lay_group_list'", LinearLayout.class);
        target.lay_merchant = Utils.findRequiredViewAsType(source, R.id.lay_merchant, "field 'lay_merchant'", CardView.class);
        target.lay_shop_businesses = Utils.findRequiredViewAsType(source, R.id.lay_shop_businesses, "field 'lay_shop_businesses'", LinearLayout.class);
        target.lay_shop = Utils.findRequiredViewAsType(source, R.id.lay_shop, "field 'lay_shop'", LinearLayout.class);
        target.iv_shop_url = Utils.findRequiredViewAsType(source, R.id.iv_shop_url, "field 'iv_shop_url'", AppCompatImageView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", AppCompatTextView.class);
        target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", AppCompatTextView.class);
        target.tv_shop_distance = Utils.findRequiredViewAsType(source, R.id.tv_shop_distance, "field 'tv_shop_distance'", AppCompatTextView.class);
        target.iv_shop_phone = Utils.findRequiredViewAsType(source, R.id.iv_shop_phone, "field 'iv_shop_phone'", AppCompatImageView.class);
        target.tv_shop_num = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tv_shop_num'", AppCompatTextView.class);
        target.lay_package_info = Utils.findRequiredViewAsType(source, R.id.lay_package_info, "field 'lay_package_info'", CardView.class);
        target.lay_parent_level = Utils.findRequiredViewAsType(source, R.id.lay_parent_level, "field 'lay_parent_level'", LinearLayout.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", AppCompatTextView.class);
        target.lay_rule_info = Utils.findRequiredViewAsType(source, R.id.lay_rule_info, "field 'lay_rule_info'", CardView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.lay_content = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'lay_content'", LinearLayout.class);
        // webView is cast to the library's XWebView type; a plain WebView in the layout under this
        // id would fail the cast check.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", XWebView.class);
        // lay_store, like iv_share, is both a field and a click target; a second local is used for
        // it before view is reused for the click-only ids below.
        View view2 = Utils.findRequiredView(source, R.id.lay_store, "field 'lay_store' and method 'onClickEvent'");
        target.lay_store = Utils.castView(view2, R.id.lay_store, "field 'lay_store'", LinearLayout.class);
        layStoreView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // iv_collect and tv_collect are fields only; the tap target for collecting is the separate
        // lay_collect view bound further down.
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", AppCompatImageView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", AppCompatTextView.class);
        // From here on the ids are click-only: the description names just the method, and the view
        // is stored only in this binding, not on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickEvent'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_collect, "method 'onClickEvent'");
        layCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_service, "method 'onClickEvent'");
        layServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_all, "method 'onClickEvent'");
        tvLookAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_join_team, "method 'onClickEvent'");
        tvJoinTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_initiate_team, "method 'onClickEvent'");
        tvInitiateTeamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    /**
     * Must be called at most once; a second call finds target already null and throws instead of
     * silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that any later call is rejected by the check above.
        this.target = null;

        // After these assignments the activity's view fields read as null, so activity code
        // running after unbind must not touch them.
        target.banner = null;
        target.iv_share = null;
        target.lay_goods_detail = null;
        target.tv_price = null;
        target.tv_money = null;
        target.tv_group_num = null;
        target.tv_goods_name = null;
        target.lay_group_url = null;
        target.tv_group_total_num = null;
        target.tv_stock_num = null;
        target.lay_team_container = null;
        target.iv_team_info = null;
        target.lay_team_info = null;
        target.lay_group_list = null;
        target.lay_merchant = null;
        target.lay_shop_businesses = null;
        target.lay_shop = null;
        target.iv_shop_url = null;
        target.tv_shop_name = null;
        target.tv_shop_address = null;
        target.tv_shop_distance = null;
        target.iv_shop_phone = null;
        target.tv_shop_num = null;
        target.lay_package_info = null;
        target.lay_parent_level = null;
        target.tv_more = null;
        target.lay_rule_info = null;
        target.tv_title = null;
        target.lay_content = null;
        target.webView = null;
        target.lay_store = null;
        target.iv_collect = null;
        target.tv_collect = null;

        // Each listener captures the activity through target, so detaching it removes the view's
        // reference back to the activity; the views themselves are then dropped from this binding.
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        layStoreView.setOnClickListener(null);
        layStoreView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layCollectView.setOnClickListener(null);
        layCollectView = null;
        layServiceView.setOnClickListener(null);
        layServiceView = null;
        tvLookAllView.setOnClickListener(null);
        tvLookAllView = null;
        tvJoinTeamView.setOnClickListener(null);
        tvJoinTeamView = null;
        tvInitiateTeamView.setOnClickListener(null);
        tvInitiateTeamView = null;
    }
}
