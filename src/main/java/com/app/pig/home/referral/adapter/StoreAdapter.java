/*
 * Shows merchant rows in item_store. The filling step is a static method so another adapter with
 * the same view ids can reuse it, and convert only passes a ViewData's fields through.
 */
package com.app.pig.home.referral.adapter;

import android.content.Context;

import com.app.library.glide.GlideUtil;
import com.app.pig.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Merchant rows (R.layout.item_store): image, name, rebate, address and distance.
 */
public class StoreAdapter extends BaseQuickAdapter<StoreAdapter.ViewData, BaseViewHolder> {

    public StoreAdapter() {
        super(R.layout.item_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewData item) {
        // id is not shown; only the five display fields go to fillStore.
        fillStore(mContext, helper, item.url, item.name, item.rebate, item.address, item.distance);
    }

    /**
     * Fills the merchant views of R.layout.item_store; MyCollectionAdapter's card holds the same views.
     */
    public static BaseViewHolder fillStore(Context context, BaseViewHolder helper, String url, String name,
                                           String rebate, String address, String distance) {
        // The image loads through the shared Glide helper into iv_store_url. The texts are set by
        // chained calls, and the final holder is returned so the caller can keep chaining.
        GlideUtil.getInstance().showImage(context, helper.getView(R.id.iv_store_url), url);
        return helper.setText(R.id.tv_store_name, name)
                .setText(R.id.tv_store_rebate, rebate)
                .setText(R.id.tv_store_address, address)
                .setText(R.id.tv_store_distance, distance);
    }

    /**
     * One merchant row; id is the merchant id.
     */
    public static class ViewData {
        public int id;
        public String url;
        public String name;
        public String rebate;
        public String address;
        public String distance;
    }
}
