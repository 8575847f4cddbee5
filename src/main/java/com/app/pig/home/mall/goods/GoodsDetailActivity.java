/*
 * Shows one group-buy goods item and lets the user start or join a group order for it. Each
 * refresh sends three requests at once: goods detail, open groups and merchant. Each callback
 * fills its own card and makes it visible. The goods detail is also stored as JSON, and share and
 * checkout read it back from there. The merchant id lives in the store view's tag, and the collect
 * calls and the store button need it there first. Order and team screens are opened for a result,
 * and their RESULT_OK either triggers a new refresh or moves on to payment.
 */
package com.app.pig.home.mall.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.activity.RefreshActivity;
import com.app.library.glide.GlideUtil;
import com.app.library.http.interceptor.Attribute;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.pay.wechat.model.WXHelp;
import com.app.library.pay.wechat.model.WXShare;
import com.app.library.utils.FastJsonUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.PhoneUtil;
import com.app.library.utils.SPUtils;
import com.app.library.widget.TextViewTimer;
import com.app.library.widget.XDialog;
import com.app.library.widget.banner.BannerUtil;
import com.app.library.widget.webview.WebConfig;
import com.app.library.widget.webview.XWebView;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.goods.GoodsStorage;
import com.app.pig.common.storage.goods.GroupStorage;
import com.app.pig.common.storage.goods.bean.GoodsDetail;
import com.app.pig.common.storage.goods.bean.GroupList;
import com.app.pig.common.storage.merchant.MerchantStorage;
import com.app.pig.common.storage.merchant.bean.Merchant;
import com.app.pig.common.storage.order.OrderStorage;
import com.app.pig.common.utils.AppletsUtil;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.activity.BusinessActivity;
import com.app.pig.home.mall.goods.bean.Combo;
import com.app.pig.home.mall.goods.bean.UseRules;
import com.app.pig.home.mall.pay.GoodsOrderPayActivity;
import com.app.pig.home.mall.pay.bean.PayItem;
import com.app.pig.home.mall.team.JoinTeamListActivity;
import com.app.pig.home.mall.widget.TeamHeaderView;
import com.app.pig.home.me.login.LoginActivity;
import com.app.pig.home.me.order.my.MyOrderActivity;
import com.app.pig.home.me.order.my.enums.MyOrderStatus;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses RefreshActivity's hooks: getLayoutId supplies the layout, initData starts the first
 * refresh, and onRefreshData runs on every pull or autoRefresh.
 */
public class GoodsDetailActivity extends RefreshActivity {

    /**
     * Request codes for onActivityResult. The team code expects an order number back. The refresh
     * code reloads the page on RESULT_OK, from the pay page or from the order list.
     */
    public static final int KEY_TEAM_REQUEST_CODE = 1001;
    public static final int KEY_REFRESH_CODE = 1000;

    /**
     * The first key carries the group activity id into this screen. The other two are extras that
     * JoinTeamListActivity is expected to return.
     */
    public static final String KEY_GROUP_ACTIVITY_ID = "KEY_GROUP_ACTIVITY_ID";
    public static final String KEY_TEAM_GROUP_ID = "KEY_TEAM_GROUP_ID";
    public static final String KEY_TEAM_ORDER_NO = "KEY_TEAM_ORDER_NO";

    @BindView(R.id.iv_collect)
    AppCompatImageView iv_collect;

    @BindView(R.id.iv_share)
    AppCompatImageView iv_share;

    @BindView(R.id.tv_collect)
    AppCompatTextView tv_collect;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_stock_num)
    AppCompatTextView tv_stock_num;

    @BindView(R.id.tv_group_total_num)
    AppCompatTextView tv_group_total_num;

    @BindView(R.id.tv_goods_name)
    AppCompatTextView tv_goods_name;

    @BindView(R.id.tv_group_num)
    AppCompatTextView tv_group_num;

    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;

    @BindView(R.id.tv_price)
    AppCompatTextView tv_price;

    @BindView(R.id.lay_group_list)
    LinearLayout lay_group_list;

    @BindView(R.id.lay_team_container)
    CardView lay_team_container;

    @BindView(R.id.lay_team_info)
    CardView lay_team_info;

    @BindView(R.id.iv_team_info)
    AppCompatImageView iv_team_info;

    @BindView(R.id.lay_goods_detail)
    CardView lay_goods_detail;

    @BindView(R.id.lay_package_info)
    CardView lay_package_info;

    @BindView(R.id.lay_parent_level)
    LinearLayout lay_parent_level;

    @BindView(R.id.tv_more)
    AppCompatTextView tv_more;

    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;

    @BindView(R.id.lay_rule_info)
    CardView lay_rule_info;

    @BindView(R.id.lay_content)
    LinearLayout lay_content;

    @BindView(R.id.lay_merchant)
    CardView lay_merchant;

    @BindView(R.id.lay_group_url)
    TeamHeaderView lay_group_url;

    @BindView(R.id.lay_store)
    LinearLayout lay_store;

    @BindView(R.id.iv_shop_url)
    AppCompatImageView iv_shop_url;

    @BindView(R.id.tv_shop_name)
    AppCompatTextView tv_shop_name;

    @BindView(R.id.tv_shop_address)
    AppCompatTextView tv_shop_address;

    @BindView(R.id.tv_shop_distance)
    AppCompatTextView tv_shop_distance;

    @BindView(R.id.tv_shop_num)
    AppCompatTextView tv_shop_num;

    @BindView(R.id.iv_shop_phone)
    AppCompatImageView iv_shop_phone;

    @BindView(R.id.lay_shop)
    LinearLayout lay_shop;

    @BindView(R.id.lay_shop_businesses)
    LinearLayout lay_shop_businesses;

    @BindView(R.id.webView)
    XWebView webView;

    /**
     * The id is the only input this screen takes. Every request, the cache key and the share URL
     * are built from it.
     */
    public static Intent newIntent(Context context, int id) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(KEY_GROUP_ACTIVITY_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_goods_detail;
    }

    @Override
    protected void initUI() {


    }


    @Override
    protected void initData() {
        // Starts the first load through the refresh layout, so the first load and a
        // pull-to-refresh take the same path through onRefreshData.
        getRefreshLayout().autoRefresh();
    }

    @Override
    protected void onRefreshData() {
        // The three requests run in parallel and none waits for another. Only the group list's
        // onFinish calls refreshComplete, so the spinner stops when that request ends, even if the
        // detail or merchant request is still pending.
        requestGoodsDetail();
        requestGroupList();
        requestMerchantInfo();
    }

    @OnClick(value = {R.id.iv_back, R.id.iv_share, R.id.lay_collect, R.id.lay_service, R.id.lay_store, R.id.tv_initiate_team, R.id.tv_look_all, R.id.tv_join_team})
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.lay_collect:
                //收藏
                if (TextUtils.isEmpty(Attribute.token)) {
                    showMessage("请先登录！");
                    return;
                }
                // A null tag means merchant info has not loaded. Returning here keeps
                // getMerchantId from casting null to int, which would throw.
                if (lay_store.getTag() == null) {
                    return;
                }
                // The button's own label serves as the collect state. requestIsCollect sets it to
                // either "收藏" or "已收藏". Any other text, such as the layout default, is treated as
                // collected and sends a cancel.
                if ("收藏".equals(tv_collect.getText().toString())) {
                    requestCollect();
                } else {
                    requestCancelCollect();
                }
                break;
            case R.id.lay_service:
                //电话
                PhoneUtil.dial(getContext(), "0000-00000000");
                break;
            case R.id.lay_store:
                if (lay_store.getTag() != null) {
                    startActivity(BusinessActivity.newIntent(getContext(), getMerchantId()));
                }
                break;
            case R.id.tv_initiate_team:
                //发起拼团
                if (TextUtils.isEmpty(Attribute.token)) {
                    startActivity(LoginActivity.newIntent(getContext()));
                } else {
                    goToPayPage(null);
                }
                break;
            case R.id.tv_look_all:
            case R.id.tv_join_team:
                //查看全部
                if (TextUtils.isEmpty(Attribute.token)) {
                    startActivity(LoginActivity.newIntent(getContext()));
                    return;
                }
                // Both buttons open the same team list for a result. onActivityResult then takes
                // the chosen order number to payment.
                startActivityForResult(JoinTeamListActivity.newIntent(getContext(), getGroupActivityId()), KEY_TEAM_REQUEST_CODE);
                break;
        }
    }

    private int getGroupActivityId() {
        // Returns -1 when the extra is missing. That -1 then flows into the requests and the cache
        // key unchanged.
        return getIntent().getIntExtra(KEY_GROUP_ACTIVITY_ID, -1);
    }

    private void setMerchantId(int merchantId) {
        // The tag is also the flag that merchant data is ready. The click handlers null-check it,
        // and getMerchantId unboxes it.
        lay_store.setTag(merchantId);
    }

    private int getMerchantId() {
        // Holds only after fillMerchantViewData has set the tag. Before that the tag is null and
        // the int cast throws, so collect and the store button do nothing until merchant info has
        // loaded.
        return (int) lay_store.getTag();
    }

    /**
     * The key takes the group activity id, so the stored JSON is the last detail loaded for this
     * goods. share() and goToPayPage() read it back from here rather than from the views.
     */
    public final String KEY_GOODS_DETAIL = "KEY_GOODS_DETAIL";

    private void setGoodsDetailData(GoodsDetail data) {
        // The key ends with the activity id, so each goods item has its own entry. For id 25 the
        // key is "KEY_GOODS_DETAIL25".
        SPUtils.putString(getContext(), KEY_GOODS_DETAIL + getGroupActivityId(), FastJsonUtil.toJson(data));
    }

    private GoodsDetail getGoodsDetailData() {
        // Whatever was last written under this key comes back here. A null result from the JSON
        // parse makes share and goToPayPage return without doing anything.
        String json = SPUtils.getString(getContext(), KEY_GOODS_DETAIL + getGroupActivityId());
        return FastJsonUtil.fromJson(json, GoodsDetail.class);
    }

    private View createGroupView(GroupList.Item groupItem) {
        // Builds one row per open group: the leader's avatar and name, how many people are still
        // needed, a countdown, and a join button.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_group_list_small, null);

        AppCompatImageView iv_goods_url = view.findViewById(R.id.iv_goods_url);
        AppCompatTextView tv_name = view.findViewById(R.id.tv_name);
        AppCompatTextView tv_differ_num = view.findViewById(R.id.tv_differ_num);
        TextViewTimer tv_time = view.findViewById(R.id.tv_time);
        AppCompatTextView tv_go_group = view.findViewById(R.id.tv_go_group);

        GlideUtil.getInstance().showCircleImage(getContext(), iv_goods_url, groupItem.portrait, R.mipmap.def_header);
        tv_name.setText(ValueUtil.toString(groupItem.nickName));

        // For lastPeopleNum 2 the text is "还差2人成团". The indices found are 1 for 差 and 3 for 人, and
        // these are the bounds handed to the colour helper.
        String differText = "还差" + groupItem.lastPeopleNum + "人成团";
        int startIndex = differText.indexOf("差");
        int endIndex = differText.indexOf("人");
        // The countdown set up after this line uses the group id as its cache id. When it
        // finishes, the text switches to "已结束". Its remaining time is computed from the record's
        // lastTime.
        tv_differ_num.setText(ValueUtil.setTextColor(differText, startIndex, endIndex, Color.parseColor("#FFF66F4B")));

        //开启倒计时操作
        tv_time.setCountDownText("剩余", "")
                .setCacheId(String.valueOf(groupItem.groupId))
                .setCloseKeepCountDown(false)
                .setShowFormatTime(true)
                .setOnCountDownFinishListener(() -> tv_time.setText("已结束"))
                .startCountDown(ValueUtil.getRemainingTime(groupItem.lastTime));

        // The group id is kept on the button's tag, so the shared listener can read it back when
        // tapped. The activity id in the order comes from this screen's intent, not from the row.
        tv_go_group.setTag(groupItem.groupId);
        tv_go_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (int) v.getTag();
                createOrder(getGroupActivityId(), id);
            }
        });

        return view;
    }

    private View getComboContainerView(Combo item) {
        // Builds one package section: a title plus one content row for each item. item.items must
        // not be null. fillPackageData always gives it a list, even an empty one.
        View view = getNewView(R.layout.item_rcv_my_order_combo_container);

        AppCompatTextView tv_title = view.findViewById(R.id.tv_title);
        LinearLayout lay_child_level = view.findViewById(R.id.lay_child_level);

        tv_title.setText(item.title);
        for (Combo.Item comboItem : item.items) {
            lay_child_level.addView(getComboContentView(comboItem.name, comboItem.num, comboItem.price));
        }

        return view;
    }

    private View getComboContentView(String name, String num, String price) {
        View view = getNewView(R.layout.item_rcv_my_order_combo_content);

        AppCompatTextView tv_content = view.findViewById(R.id.tv_content);
        AppCompatTextView tv_price = view.findViewById(R.id.tv_price);

        // Because num comes from fillPackageData as "(stock+unit)", the text always contains "(".
        // For name "Tea" and num "(2cup)", the content is "Tea(2cup)". The hint colour covers
        // index 3 to 9, so only the quantity in brackets is greyed.
        String content = name + num;
        int startIndex = content.indexOf("(");
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_text_hint));
        spannableString.setSpan(foregroundColorSpan, startIndex, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(spannableString);
        tv_price.setText(price);

        return view;
    }

    private View getNewView(int id) {
        return LayoutInflater.from(getContext()).inflate(id, null);
    }

    private View getUseView(String data) {
        View view = getNewView(R.layout.item_rcv_my_order_multi_text);

        AppCompatTextView tv_title = view.findViewById(R.id.tv_title);
        AppCompatTextView tv_content = view.findViewById(R.id.tv_content);

        // Splits on the full-width colon. Only exactly two parts fill both views: the title keeps
        // its colon and the value goes to content. A line with no colon, or with more than one,
        // goes whole into the content view. rulesOfUse is added without a prefix, so it usually
        // lands there.
        String[] split = data.split("：");
        if (split.length == 2) {
            String title = split[0] + "：";
            String content = split[1];
            tv_title.setText(title);
            tv_content.setText(content);
        } else {
            tv_content.setText(data);
        }

        return view;
    }

    private void share() {
        // Shares from the stored detail, not from the views. Nothing happens before a detail has
        // loaded once.
        GoodsDetail data = getGoodsDetailData();
        if (data == null) {
            return;
        }
        String imgUrl = ValueUtil.splitImgUrls(data.imgUrl);
        String price = String.valueOf(data.sellingPrice);
        AppletsUtil.ViewData viewData = AppletsUtil.getViewData(data.productName, price, data.productDesc, imgUrl);
        // onStart and onCompleted wrap the share in the loading view. onSuccess needs no action,
        // and a failure only shows the error text. The last argument is the share URL built from
        // the group activity id.
        WXHelp.shareToMini(getContext(), viewData.title, viewData.description, viewData.imgUrl, new WXShare.SendCallBack() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(File imgFile, byte[] imgBytes) {
            }

            @Override
            public void onFail(String errorContent) {
                showMessage(errorContent);
            }

            @Override
            public void onCompleted() {
                closeLoadingView();
            }
        }, ValueUtil.getGoodsDetailShareUrl(data.groupActivityId));
    }

    private void fillBannerData(GoodsDetail data) {
        List<String> list = new ArrayList<>();
        // With no image URLs, one empty entry is added so the banner still gets a single page to
        // show, instead of an empty list.
        List<String> splitImgUrlList = ValueUtil.splitImgUrlList(data.imgUrl);
        if (splitImgUrlList.isEmpty()) {
            list.add("");
        } else {
            list.addAll(splitImgUrlList);
        }

        BannerUtil.config(banner, list);
        // The margins are given in dp (15 and 57.5) and converted to pixels for this device before
        // they are set.
        banner.setIndicatorMargin(0, ValueUtil.dpToPx(getContext(), 15), 0, ValueUtil.dpToPx(getContext(), 57.5f));
        banner.setIndicatorGravity(7);
        // start() comes after the config, margin and gravity calls so that they take effect.
        // Autoplay then begins.
        banner.start();
        BannerUtil.startPlay(banner);

    }

    private void fillGoodsData(GoodsDetail data) {
        // The goods card is shown only once a detail has arrived. Until then it keeps its layout
        // visibility.
        lay_goods_detail.setVisibility(View.VISIBLE);
        tv_price.setText(ValueUtil.toHump(String.valueOf(data.sellingPrice), true));
        tv_money.setText("¥" + data.marketPrice);
        tv_group_num.setText(ValueUtil.toString(data.groupPeople + "人团"));
        tv_goods_name.setText(ValueUtil.toString(data.productName));
        tv_group_total_num.setText(ValueUtil.toString("已成团数 " + data.alreadyGroupPeople));
        tv_stock_num.setText(ValueUtil.toString("库存 " + data.lastStock));
    }

    private void fillPackageData(GoodsDetail data) {
        // A missing or empty package list leaves the package card untouched. That early return
        // also keeps itemList.get(0) below from running on an empty list.
        if (data.productPackageVos == null || data.productPackageVos.isEmpty()) {
            return;
        }
        lay_package_info.setVisibility(View.VISIBLE);
        Combo combo = new Combo();
        combo.itemList = new ArrayList<>();
        // Each package becomes one section and each of its SKUs a row. A package with null or
        // empty skuIns still gets a section, with a title and no rows.
        for (GoodsDetail.PackageItem packageItem : data.productPackageVos) {
            Combo level1Combo = new Combo();
            level1Combo.title = packageItem.name;
            level1Combo.items = new ArrayList<>();
            if (packageItem.skuIns != null && !packageItem.skuIns.isEmpty()) {
                for (GoodsDetail.PackageItem.Item childPackageItem : packageItem.skuIns) {
                    Combo.Item item = new Combo.Item();
                    item.name = childPackageItem.skuName;
                    item.num = "(" + childPackageItem.stock + childPackageItem.unit + ")";
                    item.price = String.valueOf(childPackageItem.price);
                    level1Combo.items.add(item);
                }
            }
            combo.itemList.add(level1Combo);
        }
        // Only the first package is shown at first. "More" appears only when there are two or more
        // packages.
        lay_parent_level.removeAllViews();
        Combo level1Combo = combo.itemList.get(0);
        lay_parent_level.addView(getComboContainerView(level1Combo));
        tv_more.setVisibility(combo.itemList.size() <= 1 ? View.GONE : View.VISIBLE);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding hides the button, clears the container, then adds every package,
                // including the first again. Clearing first keeps the first package from showing
                // twice.
                tv_more.setVisibility(View.GONE);
                lay_parent_level.removeAllViews();
                for (Combo combo : combo.itemList) {
                    lay_parent_level.addView(getComboContainerView(combo));
                }
            }
        });

    }

    private void fillUseRulesData(GoodsDetail data) {
        UseRules useRules = new UseRules();
        useRules.title = "使用规则";
        useRules.listData = new ArrayList<>();
        // Each line is added only when its field has text. The end date is appended only when
        // there is a start date, giving for example "有效日期：A至B".
        if (!TextUtils.isEmpty(data.useStartDate)) {
            String startDate = "有效日期：" + data.useStartDate;
            if (!TextUtils.isEmpty(data.useEndDate)) {
                startDate += "至" + data.useEndDate;
            }
            useRules.listData.add(startDate);
        }
        if (!TextUtils.isEmpty(data.useTimes)) {
            String useTime = "使用时间：" + data.useTimes;
            useRules.listData.add(useTime);
        }

        if (!TextUtils.isEmpty(data.instructionsForUse)) {
            String usageRule = "使用规则：" + data.instructionsForUse;
            useRules.listData.add(usageRule);
        }

        if (!TextUtils.isEmpty(data.rulesOfUse)) {
            String useRule = data.rulesOfUse;
            useRules.listData.add(useRule);
        }

        // When no rule line was built, the card stays hidden. This return also skips loading
        // productDesc into the web view below.
        if (useRules.listData == null || useRules.listData.isEmpty()) {
            return;
        }
        tv_title.setText(ValueUtil.toString(useRules.title));
        lay_rule_info.setVisibility(View.VISIBLE);
        // Clearing before adding stops a refresh from stacking a second copy of the rule lines.
        lay_content.removeAllViews();
        for (String item : useRules.listData) {
            lay_content.addView(getUseView(item));
        }
        WebConfig.loadUrl(webView, data.productDesc);

    }

    private void fillGoodsDetailViewData(GoodsDetail data) {
        // A null detail, for example a response without data, leaves the views and the stored JSON
        // as they were.
        if (data == null) {
            return;
        }
        // The detail is stored before the views are filled. From then on share and checkout can
        // use it, whatever happens in the fill steps.
        setGoodsDetailData(data);

        //图片轮播图
        fillBannerData(data);

        //填充商品信息
        fillGoodsData(data);

        //填充套餐信息
        fillPackageData(data);

        //使用规则
        fillUseRulesData(data);


    }

    private void fillGroupListViewData(GroupList data) {
        iv_team_info.setVisibility(View.VISIBLE);
        // The rows are cleared on every refresh, so groups from the last load never pile up. The
        // card colour is also reset on both branches.
        lay_group_list.removeAllViews();
        if (data == null || data.records == null || data.records.isEmpty()) {
            lay_team_container.setCardBackgroundColor(getResources().getColor(R.color.color_card_view_normal));
        } else {
            lay_team_container.setCardBackgroundColor(getResources().getColor(R.color.color_card_view_pressed));
            lay_team_info.setVisibility(View.VISIBLE);
            int index = 0;
            // The counter starts at 1 for the first record, so only the fourth record is left out
            // of the rows. Records 1 to 3, and any after the fourth, are added.
            for (GroupList.Item item : data.records) {
                ++index;
                if (index == 4) {
                    continue;
                }
                lay_group_list.addView(createGroupView(item));
            }
        }
        // The avatar header gets one portrait per record, including the fourth. It is hidden when
        // there are no records.
        if (data == null || data.records == null || data.records.isEmpty()) {
            lay_group_url.setVisibility(View.GONE);
        } else {
            lay_group_url.setVisibility(View.VISIBLE);
            List<String> urls = new ArrayList<>();
            for (GroupList.Item item : data.records) {
                urls.add(ValueUtil.toString(item.portrait));
            }
            lay_group_url.loadUrls(getContext(), urls);
        }
    }

    private void fillMerchantViewData(Merchant data) {
        if (data == null) {
            return;
        }
        // The merchant id must be in the tag before requestIsCollect runs, because that call reads
        // it through getMerchantId.
        setMerchantId(data.merchantId);
        requestIsCollect();
        lay_merchant.setVisibility(View.VISIBLE);
        lay_shop_businesses.setVisibility(View.VISIBLE);
        GlideUtil.getInstance().showRoundedImage(getContext(), iv_shop_url, ValueUtil.splitImgUrls(data.facadeImg), ImageUtil.getRoundedImageVal());
        // The load is sent even when facadeImg is empty. Only the visibility depends on whether
        // there is an image URL.
        iv_shop_url.setVisibility(TextUtils.isEmpty(data.facadeImg) ? View.GONE : View.VISIBLE);

        tv_shop_name.setText(ValueUtil.toString(data.name));
        tv_shop_address.setText(ValueUtil.toString(data.addressDetail));
        tv_shop_distance.setText(ValueUtil.toString(data.hotPosition + " | " + data.distance + "km"));

        // lay_shop gets its own copy of the id, and its listener reads the id from its own tag.
        lay_shop.setTag(data.merchantId);

        lay_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                startActivity(BusinessActivity.newIntent(getContext(), (int) v.getTag()));
            }
        });
        // The tag holds the phone text after ValueUtil.toString. The icon is hidden when the raw
        // contactPhone is empty, so the listener below only sees a visible icon.
        iv_shop_phone.setTag(ValueUtil.toString(data.contactPhone));
        iv_shop_phone.setVisibility(TextUtils.isEmpty(data.contactPhone) ? View.GONE : View.VISIBLE);
        iv_shop_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                PhoneUtil.dial(getContext(), (String) v.getTag());
            }
        });
    }

    /**
     * 请求商品详情
     */
    private void requestGoodsDetail() {
        // Only success has work to do, and it hands the body's data to fillGoodsDetailViewData.
        // That method handles a null value. onFinish leaves refreshComplete to requestGroupList.
        GoodsStorage.request(getContext(), getHttpTag(), getGroupActivityId(), new HttpCallBack<GoodsDetail>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<LzyResponse<GoodsDetail>> response) {
                GoodsDetail data = response.body().data;
                fillGoodsDetailViewData(data);
            }

            @Override
            public void onError(Response<LzyResponse<GoodsDetail>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 拼团列表请求
     */
    private void requestGroupList() {
        // Of the three refresh requests, this is the only one whose onFinish ends the
        // pull-to-refresh. It fires whether the call succeeds or fails.
        GroupStorage.request(getContext(), getHttpTag(), 1, 4, getGroupActivityId(), new HttpCallBack<GroupList>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                refreshComplete();
            }

            @Override
            public void onSuccess(Response<LzyResponse<GroupList>> response) {
                GroupList data = response.body().data;
                fillGroupListViewData(data);
            }

            @Override
            public void onError(Response<LzyResponse<GroupList>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 商家
     */
    public void requestMerchantInfo() {
        // The merchant is looked up by the group activity id, not by a merchant id. Success stores
        // the merchant id that the collect logic and the store buttons depend on.
        MerchantStorage.withFightTogether(getContext(), getHttpTag(), getGroupActivityId(), -1, new HttpCallBack<Merchant>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<LzyResponse<Merchant>> response) {
                Merchant data = response.body().data;
                fillMerchantViewData(data);
            }

            @Override
            public void onError(Response<LzyResponse<Merchant>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 判断商家是否收藏
     */
    public void requestIsCollect() {
        // Throws before any request if the merchant tag is unset. In this class it is called only
        // after setMerchantId, or after a collect change that needed the tag already. A null
        // result leaves the label and icon as they are.
        MerchantStorage.requestIsCollect(getHttpTag(), getMerchantId(), new HttpCallBack<Boolean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<LzyResponse<Boolean>> response) {
                if (response.body().data == null) {
                    return;
                }
                if (response.body().data) {
                    tv_collect.setText("已收藏");
                    GlideUtil.getInstance().showImage(getContext(), iv_collect, R.mipmap.mall_collect_pressed_icon);
                } else {
                    tv_collect.setText("收藏");
                    GlideUtil.getInstance().showImage(getContext(), iv_collect, R.mipmap.mall_collect_normal_icon);

                }
            }

            @Override
            public void onError(Response<LzyResponse<Boolean>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 请求商家收藏
     */
    public void requestCollect() {
        // On success this does not flip the label itself. It asks the server again, so the button
        // always shows the server's state.
        MerchantStorage.requestCollect(getHttpTag(), getMerchantId(), new HttpCallBack<String>() {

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
                requestIsCollect();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 请求取消收藏
     */
    public void requestCancelCollect() {
        // Like requestCollect: the loading view covers the call, and success re-reads the collect
        // state rather than setting the label here.
        MerchantStorage.requestCancelCollect(getHttpTag(), getMerchantId(), new HttpCallBack<String>() {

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
                requestIsCollect();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    private void createOrder(int groupActivityId, int groupId) {
        // Joins an existing group. The extra groupId goes after the callback, and the 1 is passed
        // as given. The order number that comes back is handed straight to the pay page.
        OrderStorage.request(getContext(), getHttpTag(), groupActivityId, 1, new HttpCallBack<String>() {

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
                String orderNo = response.body().data;
                goToPayPage(orderNo);
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                String msg = NetErrUtil.parse(response);
                // An error message containing "未付款" offers the user their unpaid orders. Any other
                // error is only shown.
                if (msg.contains("未付款")) {
                    showRemindDialog(msg);
                } else {
                    showMessage(msg);
                }
            }
        }, groupId);
    }


    private void showRemindDialog(String msg) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_only_text, null);
        AppCompatTextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        new XDialog(getContext()).setView(view, "去看看", "关闭", false, new XDialog.ResultBack() {
            @Override
            public void onPositive(AlertDialog dialog) {
                dialog.cancel();
                // The order list opens filtered to orders waiting for payment, under the refresh
                // code. Coming back with RESULT_OK reloads this page.
                GoodsDetailActivity.this.startActivityForResult(MyOrderActivity.newIntent(getContext(), MyOrderStatus.WAIT_PAY), KEY_REFRESH_CODE);
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                dialog.cancel();
            }
        });
    }

    private void goToPayPage(String orderNo) {
        // Uses the detail cached by fillGoodsDetailViewData. Until one has loaded, nothing opens.
        GoodsDetail data = getGoodsDetailData();
        // Both entry points depend on the stored detail. A null orderNo (start a new group) and a
        // real order number (join a group) build the same PayItem.
        if (data == null) {
            return;
        }
        String url = ValueUtil.splitImgUrls(data.imgUrl);
        String groupName = data.productName;
        String price = String.valueOf(data.sellingPrice);
        // The pay page always gets a quantity of "1". The price and original price are the
        // detail's sellingPrice and marketPrice as strings.
        String selectedNum = "1";
        String originalPrice = String.valueOf(data.marketPrice);
        int groupId = data.groupActivityId;
        PayItem payItem = new PayItem(orderNo, groupId, url, ValueUtil.toString(groupName), price, originalPrice, selectedNum);
        startActivityForResult(GoodsOrderPayActivity.newIntent(getContext(), payItem), KEY_REFRESH_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The team list may return RESULT_OK with no intent or no order number. In either case
        // this screen stays open and nothing more is done.
        if (requestCode == KEY_TEAM_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            data.getIntExtra(KEY_TEAM_GROUP_ID, -1);
            String orderNo = data.getStringExtra(KEY_TEAM_ORDER_NO);
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            // With a returned order number, the pay page opens and this screen finishes. Payment
            // goes on without returning here.
            goToPayPage(orderNo);
            finish();
        }else if (requestCode == KEY_REFRESH_CODE && resultCode == RESULT_OK) {
            // autoRefresh runs onRefreshData again, so the detail, the groups and the merchant
            // state are all reloaded.
            getRefreshLayout().autoRefresh();
        }
    }
}
