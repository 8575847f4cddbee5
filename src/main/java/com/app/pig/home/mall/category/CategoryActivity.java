/*
 * Shows a paged merchant list filtered by category and sort order, with a banner and a row of
 * filter tabs above it. initData reads the category id and title from the launching Intent, sets
 * the default sort and the cached location, then calls autoRefresh; onRefreshData then starts the
 * banner, category-tag and first-page merchant requests side by side. The filters live in
 * mCategoryId, mSortType, mLongitude and mLatitude, and each change to them goes through
 * refreshProductList, which resets pageNo to 1. Paging depends on pageNo, the adapter's load-more
 * switch and the refresh layout together. Category tags from the server are cached on
 * layCategory's tag and read back when its drop-down opens.
 */
package com.app.pig.home.mall.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.activity.RefreshTitleActivity;
import com.app.library.adapter.listview.BaseAdapterHelper;
import com.app.library.adapter.listview.QuickAdapter;
import com.app.library.glide.GlideUtil;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.listener.AppBarStateChangeListener;
import com.app.library.map.MapHelper;
import com.app.library.map.MapListener;
import com.app.library.map.MapLocation;
import com.app.library.map.enums.MapType;
import com.app.library.utils.ScreenUtil;
import com.app.library.widget.EmptyView;
import com.app.library.widget.banner.BannerUtil;
import com.app.library.widget.popwindow.CustomPopWindow;
import com.app.pig.R;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.banner.BannerController;
import com.app.pig.common.storage.banner.BannerStorage;
import com.app.pig.common.storage.banner.BannerViewData;
import com.app.pig.common.storage.category.CategoryStorage;
import com.app.pig.common.storage.category.bean.Category;
import com.app.pig.common.storage.enums.BannerType;
import com.app.pig.common.storage.enums.SortType;
import com.app.pig.common.storage.merchant.MerchantStorage;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.common.utils.ViewUtil;
import com.app.pig.home.mall.search.SearchActivity;
import com.app.pig.home.me.collection.adapter.MyCollectionAdapter;
import com.app.pig.home.me.collection.bean.Collect;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends RefreshTitleActivity {

    /**
     * Extra keys written by newIntent and read back by getTitleName and getCategoryId.
     */
    private static final String KEY_TITLE_NAME = "KEY_TITLE_NAME";
    private static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";

    /**
     * Flags that tell showDropDownBox, the open/close styling and onDropDownBoxListener which tab
     * is in use; the nearby tab has no flag because it starts a location lookup instead of opening
     * a box.
     */
    private static final int FLAG_LAY_CATEGORY = 1;
    private static final int FLAG_LAY_SORT = 3;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * ViewUtil.setEmptyView toggles this after each merchant request, based on the adapter's item
     * count.
     */
    @BindView(R.id.EmptyView)
    EmptyView emptyView;
    /**
     * Its background is set by banner presence and by the app bar state, and showTabLayout makes
     * it visible once the category request ends.
     */
    @BindView(R.id.lay_tab)
    LinearLayout layTab;

    /**
     * Besides being a click target, its tag holds the cached category list built by
     * setCategoryData.
     */
    @BindView(R.id.lay_category)
    RelativeLayout layCategory;
    @BindView(R.id.tv_category_name)
    AppCompatTextView tvCategoryName;
    @BindView(R.id.iv_category)
    AppCompatImageView ivCategory;

    @BindView(R.id.tv_sort_name)
    AppCompatTextView tvSortName;
    @BindView(R.id.iv_sort)
    AppCompatImageView ivSort;

    /**
     * Anchor view; drop-down boxes open directly below it.
     */
    @BindView(R.id.line)
    View line;

    MyCollectionAdapter mAdapter;
    /**
     * A page with fewer rows than this is taken as the last page and turns load-more off.
     */
    final int PAGE_SIZE = 20;
    /**
     * 1-based page counter: refreshProductList resets it to 1 and onLoadMoreData increments it
     * before each request.
     */
    int pageNo = 1;

    /**
     * Starts from the Intent extra (0 if absent); picking the synthetic first category entry sets
     * it to -1.
     */
    int mCategoryId;
    /**
     * Holds a SortType code, not a list position.
     */
    int mSortType;

    /**
     * Start with the cached location and are replaced when the nearby tab gets a fresh location.
     */
    double mLongitude;
    double mLatitude;

    /**
     * Builds the Intent that the getTitleName and getCategoryId helpers read back.
     */
    public static Intent newIntent(Context pContext, String titleName, int categoryId) {
        Intent intent = new Intent(pContext, CategoryActivity.class);
        intent.putExtra(KEY_TITLE_NAME, titleName);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected String initTitle() {
        return getTitleName();
    }

    @Override
    protected void initUI() {
        // Turns the title bar's right button into a search entry that opens SearchActivity.
        commonTitleBar.getTitleBarRightBtn().setVisibility(View.VISIBLE); //显示“搜索”
        commonTitleBar.getTitleBarRightBtn().setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_action_bar_search, 0, 0, 0);
        commonTitleBar.getTitleBarRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.newIntent(getContext()));
            }
        });

        //根据 AppBarLayout 的展开状态切换 tab 背景色
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded state gives a transparent tab row; collapsed and
                // intermediate states both give white.
                if (State.EXPANDED == state) {
                    layTab.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    layTab.setBackgroundColor(Color.WHITE);
                }
            }
        });

        //初始化推荐布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new MyCollectionAdapter();
        // The load-more listener is bound to recyclerView so the adapter calls onLoadMoreData when
        // the list reaches its end; loadFinish turns this off.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMoreData();
            }
        }, recyclerView); //mAdapter -> recyclerView
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

        //获取搜索入参
        mCategoryId = getCategoryId();

        //使用上个页面传入的名称作为分类名称
        tvCategoryName.setText(getTitleName());

        //默认使用“智能排序”
        mSortType = SortType.SMART_SORTING.getCode();
        // The label matters as well as the code: the sort drop-down highlights the entry whose
        // name equals this text.
        tvSortName.setText(SortType.SMART_SORTING.getStr());

        //使用缓存的定位
        mLongitude = CacheInfo.getLocation().longitude;
        // Until the nearby tab is used, requests go out with whatever location CacheInfo holds.
        mLatitude = CacheInfo.getLocation().latitude;

        getRefreshLayout().autoRefresh(); //自动刷新，触发数据请求

    }

    @Override
    protected void onRefreshData() {

        // The three requests run independently; refreshComplete is called both when the banner
        // request finishes and when page 1 of merchants succeeds.
        requestBanner(cardView, banner, BannerType.Type_3);
        requestCategoryData();

        refreshProductList();

    }

    /**
     * 刷新商品数据
     */
    private void refreshProductList() {
        // Reset first so that the next load-more asks for page 2.
        pageNo = 1; //刷新重置 pageNo
        getProductList(1);
    }

    /**
     * 加载更多数据
     */
    private void onLoadMoreData() {
        // Pre-increment: after page 1 is shown, the first load-more requests page 2, the next page
        // 3.
        getProductList(++pageNo);
    }

    @OnClick({R.id.lay_category, R.id.lay_nearby, R.id.lay_sort})
    protected void onClickEvent(View v) {

        // The nearby tab opens no box; it re-locates and reloads page 1 with the new coordinates.
        switch (v.getId()) {
            case R.id.lay_category:
                showDropDownBox(getCategoryData(), FLAG_LAY_CATEGORY);
                break;
            case R.id.lay_nearby:
                getLocation();
                break;
            case R.id.lay_sort:
                showDropDownBox(getSortData(), FLAG_LAY_SORT);
                break;
        }
    }

    /**
     * 获取上个页面指定的标题名称
     *
     * @return
     */
    private String getTitleName() {
        return ValueUtil.toString(getIntent().getStringExtra(KEY_TITLE_NAME));
    }

    /**
     * 获取上个页面指定的分类id
     *
     * @return
     */
    private int getCategoryId() {
        // Falls back to 0 when the extra was not set.
        return getIntent().getIntExtra(KEY_CATEGORY_ID, 0);
    }

    /**
     * 缓存分类标签数据，首项为“全部”
     */
    private void setCategoryData(List<Category> dataSource) {

        // A null server list is treated as empty, so the cache still holds the first entry.
        List<Category> tagList = dataSource == null ? new ArrayList<Category>() : dataSource;

        List<Category> resultList = new ArrayList<>();
        // Synthetic first entry with id -1 is placed ahead of the server tags; choosing it sets
        // mCategoryId to -1.
        resultList.add(0, new Category(-1, "\u5168\u90e8"));
        resultList.addAll(tagList);

        // Stored on the view so getCategoryData can rebuild the list later without another
        // request.
        layCategory.setTag(resultList);
    }

    /**
     * 获取旧的标签数据
     *
     * @return
     */
    private List<Category> getCategoryData() {
        // Defaults to just the id -1 entry, which is what the box offers before any category
        // request has succeeded.
        List<Category> tagList = new ArrayList<>();

        tagList.add(0, new Category(-1, "\u5168\u90e8"));

        if (layCategory.getTag() != null) {
            tagList.clear();
            // The tag is only ever set by setCategoryData, so it holds a List<Category>; copying
            // gives the popup its own list.
            tagList.addAll((List<Category>) layCategory.getTag());
        }

        return tagList;
    }

    /**
     * 定位，获取经纬度后重新刷新列表
     */
    private synchronized void getLocation() {

        MapHelper.setEventSwitch(false);
        // The callback replaces both coordinates and reloads page 1; category and sort stay as
        // they are.
        MapHelper.getMessage(getContext(), MapType.TC_TYPE, new MapListener() {
            @Override
            public void onResult(MapLocation pMapLocation) {

                mLongitude = pMapLocation.longitude;
                mLatitude = pMapLocation.latitude;

                //重新刷新列表
                refreshProductList();
            }
        });
    }

    /**
     * 获取排序数据
     *
     * @return
     */
    private List<Category> getSortData() {
        // Sort options reuse Category so one drop-down and one selection handler serve both tabs;
        // the id carries the SortType code.
        List<Category> resultList = new ArrayList<>();
        resultList.add(new Category(SortType.SMART_SORTING.getCode(), SortType.SMART_SORTING.getStr()));
        resultList.add(new Category(SortType.HIGHEST_RATED.getCode(), SortType.HIGHEST_RATED.getStr()));
        resultList.add(new Category(SortType.MOST_POPULAR.getCode(), SortType.MOST_POPULAR.getStr()));
        resultList.add(new Category(SortType.NEAREST_TOME.getCode(), SortType.NEAREST_TOME.getStr()));
        return resultList;
    }

    /**
     * 说明：popWindow 的展开/收缩 状态样式
     */
    private void setBoxShowStyle(int flag) {

        // Any flag other than the two listed changes nothing.
        switch (flag) {
            case FLAG_LAY_CATEGORY:
                tvCategoryName.setTextColor(getResources().getColor(R.color.color_main));
                GlideUtil.getInstance().showImage(getContext(), ivCategory, R.mipmap.home_sort_up_icon);
                break;
            case FLAG_LAY_SORT:
                tvSortName.setTextColor(getResources().getColor(R.color.color_main));
                GlideUtil.getInstance().showImage(getContext(), ivSort, R.mipmap.home_sort_up_icon);
                break;
        }
    }

    /**
     * Reverse of setBoxShowStyle; it runs from the popup's dismiss listener, so it applies whether
     * an entry was picked or the box was closed by an outside touch.
     */
    private void setBoxCloseStyle(int flag) {
        switch (flag) {
            case FLAG_LAY_CATEGORY:
                tvCategoryName.setTextColor(getResources().getColor(R.color.color_text));
                GlideUtil.getInstance().showImage(getContext(), ivCategory, R.mipmap.home_sort_down_icon);
                break;
            case FLAG_LAY_SORT:
                tvSortName.setTextColor(getResources().getColor(R.color.color_text));
                GlideUtil.getInstance().showImage(getContext(), ivSort, R.mipmap.home_sort_down_icon);
                break;
        }
    }

    /**
     * 下拉盒子单击事件
     *
     * @param info
     */
    private void onDropDownBoxListener(Category info, int flag) {

        // The id goes to mCategoryId or mSortType by flag, and the name becomes the tab label that
        // later decides which entry is highlighted.
        int id = info.id;
        String name = info.name;

        switch (flag) {
            case FLAG_LAY_CATEGORY:
                mCategoryId = id;
                tvCategoryName.setText(name);
                break;
            case FLAG_LAY_SORT:
                mSortType = id;
                tvSortName.setText(name);
                break;
        }

        // Any pick, even the entry already selected, reloads from page 1.
        refreshProductList();
    }

    /**
     * 显示 tab 布局
     */
    private void showTabLayout() {
        layTab.setVisibility(View.VISIBLE);
    }

    /**
     * 显示下拉列表框
     *
     * @param dataList
     */
    private synchronized void showDropDownBox(final List<Category> dataList, final int flag) {

        //设置展开状态样式
        setBoxShowStyle(flag);

        // Inflated without a parent; the popup is given the full screen width.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu, null);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setWidth(ScreenUtil.getScreenWidth(getContext())) //设置popWindow的宽度
                .setFocusable(true)  //是否获取焦点
                .setOutsideTouchable(true) //是否PopupWindow 以外触摸dissmiss
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //恢复收起状态样式
                        setBoxCloseStyle(flag);
                    }
                })
                .create()
                .showAsDropDown(line, 0, 0);

        ListView listView = contentView.findViewById(R.id.lv);
        listView.setAdapter(
                new QuickAdapter<Category>(getContext(), R.layout.item_lv_text, dataList) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, Category bean) {
                        helper.setText(R.id.tv_name, bean.name);
                        // Every row is first reset to the normal color because ListView reuses row
                        // views, and a reused row would otherwise keep its highlight.
                        helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_text));

                        switch (flag) {
                            case FLAG_LAY_CATEGORY:
                                // Selection is matched by name against the tab label, not by id,
                                // so entries sharing a name would all be highlighted.
                                if (bean.name.equals(tvCategoryName.getText().toString())) {
                                    helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_main));
                                }
                                break;
                            case FLAG_LAY_SORT:
                                if (bean.name.equals(tvSortName.getText().toString())) {
                                    helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_main));
                                }
                                break;
                        }
                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first runs the dismiss listener, which restores the closed style,
                // before the pick is applied and the list reloads.
                popWindow.dismiss();
                onDropDownBoxListener(dataList.get(position), flag);
            }
        });

    }


    /**
     * 填充 Banner 数据
     *
     * @param pCardView
     * @param pBanner
     * @param pDataList
     */
    private void fillBannerData(final CardView pCardView, final Banner pBanner, List<BannerViewData> pDataList) {

        //设置 tab 的背景色
        layTab.setBackgroundColor(pDataList == null || pDataList.isEmpty() ? Color.WHITE : Color.TRANSPARENT);

        //有数据时显示 Banner，无数据时隐藏
        pCardView.setVisibility(pDataList == null || pDataList.isEmpty() ? View.GONE : View.VISIBLE);

        // Null and empty are handled alike: the card is hidden and the banner is still configured,
        // with no images.
        final List<BannerViewData> dataList = pDataList == null || pDataList.isEmpty() ? new ArrayList<BannerViewData>() : pDataList;

        List<Object> datas = new ArrayList<>();
        for (BannerViewData data : dataList) {
            // Only image URLs go to the banner; the full items stay on its tag so a click can map
            // its position back to an item.
            datas.add(data.imgUrl);
        }

        //向 view 对象存储临时变量
        pBanner.setTag(dataList);

        BannerUtil.config(pBanner, datas, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                if (pBanner.getTag() == null) {
                    return;
                }

                // Positions match because datas was built from this same list in the same order.
                List<BannerViewData> tagList = (List<BannerViewData>) pBanner.getTag();
                BannerController.goToPage(getContext(), tagList.get(position));
            }
        });

        //开始播放
        BannerUtil.startPlay(pBanner);

    }

    /**
     * 填充商家数据
     *
     * @param list
     */
    private void fillViewData(int pageNo, List<Collect.Row> list) {

        // Null or empty records both yield an empty page, which on page 1 clears the list.
        List<Collect.Row> dataList = list == null || list.isEmpty() ? new ArrayList<Collect.Row>() : list;

        List<MyCollectionAdapter.ViewData> resultList = new ArrayList<>();

        for (Collect.Row row : dataList) {

            MyCollectionAdapter.ViewData viewData = new MyCollectionAdapter.ViewData();

            viewData.storeId = String.valueOf(row.merchantId); //店铺 id
            viewData.storeUrl = ValueUtil.splitImgUrls(row.facadeImg); //店铺图片
            viewData.storeName = row.name; //店铺名称
            viewData.shopRebate = ValueUtil.getVipRatioDescribe(row.vipRatio); //店铺返利
            viewData.storeAddress = row.addressDetail; //店铺地址
            // For example hotPosition "A" and distance 1.2 give "A | 1.2km".
            viewData.storeDistance = row.hotPosition + " | " + row.distance + "km"; //店铺距离

            /**
             * 商品数据，取前两个商品分别填充左右位置
             */
            if (row.productVos != null) {
                // The first product fills the left slot and the second the right; any products
                // after the second are not shown, and the has-flags tell the adapter which slots
                // hold data.
                if (!row.productVos.isEmpty()) {
                    Collect.Row.Item item = row.productVos.get(0);
                    viewData.storeLeftUrl = ValueUtil.splitImgUrls(item.imgUrl);
                    viewData.storeLeftName = item.productName;
                    viewData.leftDiscountPrice = "" + item.sellingPrice;
                    viewData.leftOriginalPrice = "\u00a5" + item.marketPrice;
                    viewData.leftNumber = item.groupPeople + "\u4eba\u56e2";
                    viewData.hasLeftData = true;
                }

                // Only filled when the merchant has at least two products.
                if (!row.productVos.isEmpty() && row.productVos.size() > 1) {
                    Collect.Row.Item item = row.productVos.get(1);
                    viewData.storeRightUrl = ValueUtil.splitImgUrls(item.imgUrl);
                    viewData.storeRightName = item.productName;
                    viewData.rightDiscountPrice = "" + item.sellingPrice;
                    viewData.rightOriginalPrice = "\u00a5" + item.marketPrice;
                    viewData.rightNumber = item.groupPeople + "\u4eba\u56e2";
                    viewData.hasRightData = true;
                }
            }

            resultList.add(viewData);
        }

        // Page 1 replaces the adapter's data; later pages append to it.
        if (pageNo == 1) {
            mAdapter.setNewData(resultList);
        } else {
            mAdapter.addData(resultList);
        }

    }

    /**
     * 请求 Banner 数据，请求结束时结束刷新状态
     */
    private void requestBanner(final CardView cardView, final Banner banner, BannerType bannerType) {

        BannerStorage.request(getHttpTag(), bannerType, new HttpCallBack<List<BannerViewData>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the refresh state ends either way.
                refreshComplete();
            }

            @Override
            public void onSuccess(Response<LzyResponse<List<BannerViewData>>> response) {

                // data may be null; fillBannerData treats that as no banner.
                fillBannerData(cardView, banner, response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<BannerViewData>>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 请求分类数据
     */
    private void requestCategoryData() {

        CategoryStorage.request(getHttpTag(), new HttpCallBack<List<Category>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The tab row appears after success or failure; after a failure the drop-down
                // still offers the cached list, or just the id -1 entry if nothing was cached.
                showTabLayout();
            }

            @Override
            public void onSuccess(Response<LzyResponse<List<Category>>> response) {

                setCategoryData(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<Category>>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

    /**
     * 根据条件获取商家列表
     *
     * @param pageNo
     */
    public void getProductList(final int pageNo) {

        // Filters are read when the call is made, so a change made while a request is in flight
        // only affects later requests.
        MerchantStorage.requestMerchantList(getContext(), getHttpTag(), mLatitude, mLongitude, mCategoryId, mSortType, pageNo, PAGE_SIZE, new HttpCallBack<Collect>() {

            @Override
            public void onStart() {

                // The loading view is only used for page 1 while the refresh layout is not
                // loading; the same condition guards closeLoadingView below.
                if (pageNo == 1 && !getRefreshLayout().isLoading()) {
                    showLoadingView();
                }

            }

            @Override
            public void onFinish() {
                if (pageNo == 1 && !getRefreshLayout().isLoading()) {
                    closeLoadingView();
                }

                //填充空布局
                ViewUtil.setEmptyView(emptyView, mAdapter.getItemCount() == 0, R.mipmap.comm_no_record, "\u6682\u65e0\u8bb0\u5f55", "");
            }

            @Override
            public void onSuccess(Response<LzyResponse<Collect>> response) {

                Collect collect = response.body().data;

                // Null data is treated as the end: refreshing stops and load-more is disabled.
                if (collect == null) {
                    loadFinish();
                } else {

                    fillViewData(pageNo, collect.records);

                    // Null records count as 0 rows.
                    int listSize = collect.records == null ? 0 : collect.records.size();

                    if (pageNo == 1) {
                        refreshComplete();
                    } else {
                        loadComplete();
                    }

                    // For example 13 rows against PAGE_SIZE 20 means no further page and load-more
                    // is turned off; exactly 20 leaves it on, and a following empty page turns it
                    // off.
                    if (listSize < PAGE_SIZE) {
                        loadFinish();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Collect>> response) {
                showMessage(NetErrUtil.parse(response));
                // An error on any page ends refreshing and disables load-more.
                loadFinish();
            }
        });
    }

    /**
     * 上拉加载数据完成
     */
    public void loadComplete() {
        // Lets the adapter request the following page again on its next scroll to the end.
        mAdapter.loadMoreComplete();
    }

    /**
     * 上拉加载数据终结
     */
    public void loadFinish() {
        // Ends pull-to-refresh and stops further load-more calls.
        getRefreshLayout().finishRefresh();
        mAdapter.setEnableLoadMore(false);
    }

}
