/*
 * Search screen that shows product results in a two-column staggered grid with paging, filtered by
 * a keyword box, a category drop-down and a sort drop-down, plus a nearby button that takes a
 * fresh location. Every filter change goes through refreshProductList, which resets the page to 1
 * and clears the last-request key, then getProductList, which skips any request whose keyword,
 * category, sort and page key matches the previous one. The category list is fetched at start and
 * on pull-to-refresh and stored as the tag of layCategory, which getCategoryData reads back when
 * that drop-down opens. Product callbacks only save the result, and onFinish applies it, dropping
 * stale pages and rolling the page number back on failure.
 */
package com.app.pig.home.mall.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.activity.RefreshTitleActivity;
import com.app.library.adapter.listview.BaseAdapterHelper;
import com.app.library.adapter.listview.QuickAdapter;
import com.app.library.glide.GlideUtil;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.map.MapHelper;
import com.app.library.map.MapListener;
import com.app.library.map.MapLocation;
import com.app.library.map.enums.MapType;
import com.app.library.utils.KeyBoardUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.widget.EmptyView;
import com.app.library.widget.popwindow.CustomPopWindow;
import com.app.pig.R;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.category.CategoryStorage;
import com.app.pig.common.storage.category.bean.Category;
import com.app.pig.common.storage.enums.SearchType;
import com.app.pig.common.storage.product.ProductStorage;
import com.app.pig.common.storage.product.bean.Product;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.common.utils.ViewUtil;
import com.app.pig.home.mall.adapter.MallGoodsAdapter;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends RefreshTitleActivity implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.edt_search_content)
    AppCompatEditText edtSearchContent;
    @BindView(R.id.tv_clean)
    AppCompatImageView tvClean;
    @BindView(R.id.lay_tab)
    LinearLayout layTab;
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
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.EmptyView)
    EmptyView emptyView;

    /**
     * Identify which drop-down is in use; setBoxShowStyle, setBoxCloseStyle, showDropDownBox and
     * onDropDownBoxListener switch on them, and any other value changes nothing there.
     */
    private static final int FLAG_LAY_CATEGORY = 1;
    private static final int FLAG_LAY_SORT = 3;

    /**
     * Page last requested. It is pre-incremented by load-more, reset to 1 by refreshProductList,
     * decremented when a later page fails, and compared in onFinish to drop responses for pages no
     * longer current.
     */
    int pageNo = 1;
    String mKeyWord;
    /**
     * Null means the "全部" entry is chosen; otherwise it holds the chosen id as a string.
     */
    String mCategoryId;
    String mSortType;
    /**
     * Key of the last request built by isSearch; null forces the next request to run even with
     * unchanged filters.
     */
    String mSearchHistory;
    MallGoodsAdapter mallGoodsAdapter;
    double mLongitude;
    double mLatitude;

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initUI() {
        edtSearchContent.setOnEditorActionListener(this);
        edtSearchContent.addTextChangedListener(this);

        // Two columns, stacked vertically, so items of different heights fill the gaps.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mallGoodsAdapter = new MallGoodsAdapter());

        //加载更多
        mallGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment keeps pageNo equal to the page being asked for, which onFinish
                // relies on to spot stale responses.
                getProductList(++pageNo);
            }
        }, recyclerView);
        mallGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's groupId is what the detail screen is opened with.
                MallGoodsAdapter.ViewData viewData = (MallGoodsAdapter.ViewData) adapter.getItem(position);
                startActivity(GoodsDetailActivity.newIntent(getContext(), viewData.groupId));
            }
        });
    }

    @Override
    protected void initData() {
        // 获取定位数据信息
        mLongitude = CacheInfo.getLocation().longitude;
        mLatitude = CacheInfo.getLocation().latitude;

        requestCategoryData();
    }

    @Override
    protected String initTitle() {
        return "搜索";
    }

    @Override
    protected void onRefreshData() {
        //刷新类别信息
        requestCategoryData();
        //刷新商品信息
        refreshProductList();
    }

    @OnClick({R.id.lay_category, R.id.tv_search, R.id.tv_clean, R.id.lay_nearby, R.id.lay_sort})
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:     //清除输入框数据
                // Only the keyword and the box are cleared; the shown results stay until the next
                // search or refresh.
                mKeyWord = "";
                edtSearchContent.setText("");
                break;
            case R.id.lay_category: //商品分类
                showDropDownBox(getCategoryData(), FLAG_LAY_CATEGORY);
                break;
            case R.id.tv_search:    //搜索商品
                parseEditorContent();
                break;
            case R.id.lay_nearby:   //周边商家
                getLocation();
                break;
            case R.id.lay_sort:     //排序
                showDropDownBox(getSortData(), FLAG_LAY_SORT);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //隐藏软键盘
        hideKeyBoard();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear button while there is text and hides it when empty; the early returns
        // skip setting a visibility that is already in place.
        if (s.length() > 0) {
            if (tvClean.getVisibility() == View.VISIBLE)
                return;
            tvClean.setVisibility(View.VISIBLE);
        } else {
            if (tvClean.getVisibility() == View.GONE)
                return;
            tvClean.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search key runs the same path as the search button and returns true to
        // consume the action; other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            parseEditorContent();
            return true;
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyBoard() {
        edtSearchContent.clearFocus();
        KeyBoardUtil.hideSoftInput(getContext());
    }

    /**
     * 刷新数据
     */
    private void refreshProductList() {
        // Clearing the key makes isSearch accept the request even when keyword, category, sort and
        // page are the same as before.
        mSearchHistory = null;
        pageNo = 1;
        getProductList(pageNo);
    }

    /**
     * 解析输入框数据
     */
    private void parseEditorContent() {
        // Empty text becomes "", otherwise the text trimmed of surrounding spaces becomes the
        // keyword.
        mKeyWord = TextUtils.isEmpty(edtSearchContent.getText()) ? "" : edtSearchContent.getText().toString().trim();
        refreshProductList();
    }

    /**
     * 显示Tab按钮
     */
    private void showTabLayout() {
        layTab.setVisibility(View.VISIBLE);
    }

    /**
     * 设置下拉框样式
     *
     * @param flag 1：点击商品分类；3：点击商品排序
     */
    private void setBoxShowStyle(int flag) {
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
     * 设置商品类别选择框
     *
     * @param dataList 类别信息数据
     */
    private void setCategoryData(List<Category> dataList) {
        // A null list is treated as empty, so the drop-down still offers "全部".
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        List<Category> resultList = new ArrayList<>();
        // The "全部" entry has id -1, which onDropDownBoxListener turns into a null filter.
        resultList.add(0, new Category(-1, "全部"));
        resultList.addAll(dataList);

        // Kept on the view's tag for getCategoryData to read when the drop-down opens.
        layCategory.setTag(resultList);
    }

    /**
     * 获取商品分类数据
     */
    private List<Category> getCategoryData() {
        // Until categories have arrived the drop-down offers only "全部"; once a list is stored it
        // replaces this default.
        List<Category> dataList = new ArrayList<>();
        dataList.add(0, new Category(-1, "全部"));
        if (layCategory.getTag() != null) {
            dataList.clear();
            dataList.addAll((List<Category>) layCategory.getTag());
        }
        return dataList;
    }

    /**
     * 获取定位信息
     */
    private synchronized void getLocation() {
        // 停止监听事件
        MapHelper.setEventSwitch(false);

        // Each result overwrites the coordinates and reruns the search from page 1.
        MapHelper.getMessage(getContext(), MapType.TC_TYPE, new MapListener() {
            @Override
            public void onResult(MapLocation mapLocation) {
                mLongitude = mapLocation.longitude;
                mLatitude = mapLocation.latitude;
                //刷新商品信息
                refreshProductList();
            }
        });
    }

    /**
     * 获取商品排序数据
     *
     * @return 排序数据源
     */
    private List<Category> getSortData() {
        // "全部" plus three SearchType entries; the chosen code ends up as a string in mSortType.
        List<Category> dataList = new ArrayList<>();
        dataList.add(new Category(-1, "全部"));
        dataList.add(new Category(SearchType.SEARCH_TYPE_0.getCode(), SearchType.SEARCH_TYPE_0.getStr()));
        dataList.add(new Category(SearchType.SEARCH_TYPE_1.getCode(), SearchType.SEARCH_TYPE_1.getStr()));
        dataList.add(new Category(SearchType.SEARCH_TYPE_2.getCode(), SearchType.SEARCH_TYPE_2.getStr()));
        return dataList;
    }

    /**
     * 下拉框事件
     */
    private void onDropDownBoxListener(Category category, int flag) {
        // -1 maps to null; any other id becomes its string, e.g. id 5 gives "5".
        String categoryId = category.id == -1 ? null : String.valueOf(category.id);
        String categoryName = category.name;
        switch (flag) {
            case FLAG_LAY_CATEGORY:
                mCategoryId = categoryId;
                // The header text is also what the next drop-down compares against to highlight
                // the current choice.
                tvCategoryName.setText(categoryName);
                break;
            case FLAG_LAY_SORT:
                mSortType = categoryId;
                tvSortName.setText(categoryName);
                break;
        }
        //刷新商品信息
        refreshProductList();
    }

    /**
     * 显示下拉列表
     *
     * @param dataList 数据源
     */
    private synchronized void showDropDownBox(final List<Category> dataList, final int flag) {
        // Highlights the header now; the dismiss listener restores it however the popup closes,
        // including an outside touch.
        setBoxShowStyle(flag);

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_menu, null);
        // Screen-wide popup, focusable and closable by touching outside, anchored directly below
        // the divider line.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) //控制亮度
                .setWidth(ScreenUtil.getScreenWidth(getContext()))
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBoxCloseStyle(flag);
                    }
                })
                .create()
                .showAsDropDown(line, 0, 0);
        ListView listView = contentView.findViewById(R.id.lv);
        listView.setAdapter(new QuickAdapter<Category>(getContext(), R.layout.item_lv_text, dataList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Category item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_text));
                switch (flag) {
                    case FLAG_LAY_CATEGORY:
                        // The current choice is found by name against the header text, so every
                        // item with that name is highlighted.
                        if (item.name.equals(tvCategoryName.getText().toString())) {
                            helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_main));
                        }
                        break;
                    case FLAG_LAY_SORT:
                        if (item.name.equals(tvSortName.getText().toString())) {
                            helper.setTextColor(R.id.tv_name, getResources().getColor(R.color.color_main));
                        }
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first restores the header style before the selection triggers a new
                // search.
                popWindow.dismiss();
                onDropDownBoxListener(dataList.get(position), flag);
            }
        });

    }

    /**
     * 填充商品数据
     *
     * @param pageNo   页码数
     * @param viewData 商品数据
     */
    private void fillGoodsViewData(int pageNo, List<MallGoodsAdapter.ViewData> viewData) {
        // Null or empty input becomes an empty list so the steps below run the same way.
        if (viewData == null || viewData.isEmpty()) {
            viewData = new ArrayList<>();
        }

        // Page 1 replaces the list and re-enables load-more, which the last page of an earlier
        // search may have disabled.
        if (pageNo == 1) { //第一页时刷新数据
            refreshComplete();
            mallGoodsAdapter.setNewData(viewData);
            mallGoodsAdapter.setEnableLoadMore(true);
        } else {
            mallGoodsAdapter.addData(viewData);
            mallGoodsAdapter.loadMoreComplete();
        }
        // A page shorter than PAGE_SIZE, including an empty one, is taken as the last and stops
        // further load-more calls.
        if (viewData.size() < ProductStorage.PAGE_SIZE) {
            mallGoodsAdapter.setEnableLoadMore(false);
        }
        // The no-results view is shown when the adapter reports zero items, and hidden otherwise.
        ViewUtil.setEmptyView(emptyView, mallGoodsAdapter.getItemCount() == 0, R.mipmap.comm_no_record,
                "附近没有搜索结果", "换个关键词试试吧~");
    }

    /**
     * 解析商品数据
     *
     * @param product 商品数据源
     */
    private void parseGoodsData(int pageNo, Product product) {
        fillGoodsViewData(pageNo, ProductStorage.parseGoodsData(product));
    }

    /**
     * 判断搜索条件是否与上次不同
     *
     * @return 不同时返回true
     */
    private boolean isSearch(int pageNo) {
        // Concatenates keyword, category, sort and page into one key; an identical key to the
        // previous one means the request is skipped.
        String searchStr = ValueUtil.toString(mKeyWord) + ValueUtil.toString(mCategoryId) + ValueUtil.toString(mSortType) + pageNo;
        if (searchStr.equals(mSearchHistory)) {
            return false;
        }
        mSearchHistory = searchStr;
        return true;
    }

    /**
     * 获取商品列表
     *
     * @param pageNo 页码数
     */
    public void getProductList(final int pageNo) {
        // Repeated triggers for the same query and page, such as a second load-more before the
        // first returns, send nothing.
        if (isSearch(pageNo)) {
            ProductStorage.request(getContext(), getHttpTag(), mCategoryId, mSortType, mKeyWord, pageNo, new HttpCallBack<Product>() {
                // The body is saved in onSuccess and parsed in onFinish, unless onError ran.
                Product mProduct;
                // Set by onError so onFinish can tell a failed call from a successful one with no
                // data.
                boolean mFailed;

                @Override
                public void onStart() {
                    //隐藏软键盘
                    hideKeyBoard();
                    // The loading view is shown only when getRefreshLayout() reports no load in
                    // progress, and onFinish closes it under the same check.
                    if (!getRefreshLayout().isLoading()) {
                        showLoadingView();
                    }
                }

                @Override
                public void onFinish() {
                    if (!getRefreshLayout().isLoading()) {
                        closeLoadingView();
                    }
                    // A page that a refresh or a new search has replaced is dropped.
                    if (pageNo != SearchActivity.this.pageNo) {
                        return;
                    }
                    // A failed page is not parsed as empty: the list stays, and the same page can
                    // be asked again.
                    if (mFailed) {
                        // Clearing the key lets isSearch accept the same page again on the next
                        // attempt.
                        mSearchHistory = null;
                        if (pageNo == 1) {
                            refreshComplete();
                            // The list kept may hold more than page 1, so paging waits for a reload.
                            mallGoodsAdapter.setEnableLoadMore(false);
                        } else {
                            // Rolls back the pre-increment from load-more, e.g. page 3 fails,
                            // pageNo returns to 2 and the next load-more asks for 3 again.
                            SearchActivity.this.pageNo--;
                            mallGoodsAdapter.loadMoreComplete();
                        }
                        return;
                    }
                    // Reached only for the current page without an error; mProduct is whatever
                    // onSuccess stored.
                    parseGoodsData(pageNo, mProduct);
                }

                @Override
                public void onSuccess(Response<LzyResponse<Product>> response) {
                    // Only stored here; parsing waits for onFinish so the stale-page and failure
                    // checks run first.
                    mProduct = response.body().data;
                }

                @Override
                public void onError(Response<LzyResponse<Product>> response) {
                    mFailed = true;
                    showMessage(NetErrUtil.parse(response));
                }
            });
        }
    }

    /**
     * 获取商品类别数据
     */
    private void requestCategoryData() {
        CategoryStorage.request(getHttpTag(), new HttpCallBack<List<Category>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Runs on success and on failure alike, so the tab bar appears even if categories
                // could not be loaded.
                showTabLayout();
            }

            @Override
            public void onSuccess(Response<LzyResponse<List<Category>>> response) {
                // The data may be null; setCategoryData still produces a list with "全部".
                setCategoryData(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<List<Category>>> response) {
                showMessage(NetErrUtil.parse(response));
            }
        });
    }

}
