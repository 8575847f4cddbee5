/*
 * Lists the products of one search type in a two-column staggered grid, with pull-to-refresh and
 * page-by-page loading. The type arrives through the fragment arguments set by createFragment, and
 * each request sends its code to ProductStorage.request. Refresh and load-more both call
 * getProductList. Its callback hands the reply to fillViewData, which replaces or appends the
 * list, and then decides whether more pages exist. Tapping a product opens its detail screen by
 * group id.
 */
package com.app.pig.home.referral;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.app.base.fragment.lazy.RcvFragment;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.enums.SearchType;
import com.app.pig.common.storage.product.ProductStorage;
import com.app.pig.common.storage.product.bean.Product;
import com.app.pig.common.utils.ViewUtil;
import com.app.pig.home.mall.adapter.MallGoodsAdapter;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class GoodsFragment extends RcvFragment {

    private SearchType mSearchType;
    public static String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";

    /**
     * Create fragments here so that initData finds the search type, because getProductList reads
     * mSearchType.getCode() on every request.
     */
    public static GoodsFragment createFragment(SearchType searchType){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SEARCH_TYPE, searchType);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns stacked vertically, so cards of different heights pack without gaps.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter() {
        return new MallGoodsAdapter();
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            mSearchType = (SearchType) getArguments().getSerializable(KEY_SEARCH_TYPE);
        }

        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MallGoodsAdapter.ViewData viewData = (MallGoodsAdapter.ViewData) adapter.getItem(position);
                startActivity(GoodsDetailActivity.newIntent(getContext(),viewData.groupId));
            }
        });
        getRefreshLayout().autoRefresh();
    }

    @Override
    protected void onRefreshData() {
        pageNo = 1;
        getProductList(pageNo);
    }

    @Override
    protected void onLoadMoreData() {
        pageNo++;
        getProductList(pageNo);
    }

    private int pageNo = 1;

    private void fillViewData(int pageNo, Product product) {
        List<MallGoodsAdapter.ViewData> viewDataList = ProductStorage.parseGoodsData(product);

        // Page 1 replaces everything shown; later pages append to it.
        if(pageNo==1){
            getAdapter().setNewData(viewDataList);
        }else{
            getAdapter().addData(viewDataList);
        }
    }

    /**
     * @param pageNo
     *  请求产品列表
     */
    public void getProductList(final int pageNo) {
        // The final parameter, not the field, is what the callback compares with 1, so a late
        // reply is judged by the page it was requested for.
        ProductStorage.request(getActivity(), getHttpTag(), null, String.valueOf(mSearchType.getCode()), null, pageNo, new HttpCallBack<Product>() {
            @Override
            public void onSuccess(Response<LzyResponse<Product>> response) {
                Product product = response.body().data;
                fillViewData(pageNo, product);
                if (product != null && product.records!= null) {
                    int size = product.records.size();
                    if (pageNo == 1 ) {
                        refreshComplete();
                    } else {
                        loadComplete();
                    }
                    // Fewer records than ProductStorage.PAGE_SIZE end paging, while a full page
                    // keeps load-more available.
                    if (size < ProductStorage.PAGE_SIZE) {
                        loadFinish();
                    }
                } else {
                    // A reply with no product or no record list also ends paging.
                    loadFinish();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Product>> response) {
                showMessage(NetErrUtil.parse(response));
                loadFinish();
            }

            @Override
            public void onFinish() {
                // Shows the no-record placeholder when the adapter holds no items once the request
                // has ended.
                ViewUtil.setEmptyView(getEmptyView(), getAdapter().getItemCount()==0, R.mipmap.comm_no_record, "暂无记录", "");
            }

            @Override
            public void onStart() {

            }
        });
    }
}
