/*
 * Lists nearby merchants with pull-to-refresh and paging, and opens a merchant's page when a row
 * is tapped. Each request sends MerchantStorage the cached latitude and longitude, the page number
 * and a page size of 20. The callback turns the reply's rows into adapter view data. It replaces
 * the list on page 1, appends on later pages, and stops paging when a page comes back short or
 * empty.
 */
package com.app.pig.home.referral;

import android.view.View;

import com.app.base.fragment.lazy.RcvFragment;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.pig.R;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.merchant.MerchantStorage;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.common.utils.ViewUtil;
import com.app.pig.home.mall.activity.BusinessActivity;
import com.app.pig.home.me.collection.bean.Collect;
import com.app.pig.home.referral.adapter.StoreAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends RcvFragment {
    public static StoreFragment createFragment(){
        return new StoreFragment();
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter() {
        return new StoreAdapter();
    }

    @Override
    protected void initData() {

        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreAdapter.ViewData viewData = (StoreAdapter.ViewData) adapter.getItem(position);
                startActivity(BusinessActivity.newIntent(getContext(),viewData.id));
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
    /**
     * Sent with every request and also used as the threshold for detecting the last page.
     */
    public final int PAGE_SIZE = 20;

    private void fillViewData(int pageNo, Collect collect) {
        // A null reply or a null record list becomes an empty list, so page 1 clears the display
        // instead of failing.
        if (collect == null)collect = new Collect();
        if(collect.records == null)collect.records = new ArrayList<>();

        List<StoreAdapter.ViewData> viewDataList = new ArrayList<>();
        for(Collect.Row row:collect.records){
            StoreAdapter.ViewData viewData = new StoreAdapter.ViewData();
            viewData.id = row.merchantId;
            viewData.url = ValueUtil.splitImgUrls(row.facadeImg);
            viewData.name = ValueUtil.toString(row.name);
            viewData.rebate = ValueUtil.getVipRatioDescribe(row.vipRatio);
            viewData.address = ValueUtil.toString(row.addressDetail);
            // The distance is shown as received with a km suffix, so a distance of 1.5 reads as
            // 距离您1.5km.
            viewData.distance = "距离您" + row.distance + "km";
            viewDataList.add(viewData);
        }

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
        // The location is read from CacheInfo at request time, so each page uses whatever position
        // is cached when it is requested.
        MerchantStorage.requestMerchantList(getActivity(), getHttpTag(), CacheInfo.getLocation().latitude, CacheInfo.getLocation().longitude, pageNo, PAGE_SIZE, new HttpCallBack<Collect>() {
            @Override
            public void onSuccess(Response<LzyResponse<Collect>> response) {
                Collect collect = response.body().data;
                fillViewData(pageNo, collect);
                if (collect != null && collect.records != null) {
                    int size = collect.records.size();
                    if (pageNo == 1 ) {
                        refreshComplete();
                    } else {
                        loadComplete();
                    }
                    // With PAGE_SIZE 20, a page of 13 rows ends paging, while a full 20 leaves
                    // load-more on.
                    if (size < PAGE_SIZE) {
                        loadFinish();
                    }
                } else {
                    // A missing collect or record list also ends paging; fillViewData has already
                    // applied an empty page by this point.
                    loadFinish();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Collect>> response) {
                showMessage(NetErrUtil.parse(response));
                loadFinish();
            }

            @Override
            public void onFinish() {
                // Shows the no-record placeholder when the adapter holds no items once the request
                // is over.
                ViewUtil.setEmptyView(getEmptyView(), getAdapter().getItemCount()==0, R.mipmap.comm_no_record, "暂无记录", "");
            }

            @Override
            public void onStart() {

            }
        });
    }
}
