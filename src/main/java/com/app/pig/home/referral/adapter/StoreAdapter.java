package com.app.pig.home.referral.adapter;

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
        GlideUtil.getInstance().showImage(mContext, helper.getView(R.id.iv_store_url), item.url);
        helper.setText(R.id.tv_store_name, item.name)
                .setText(R.id.tv_store_rebate, item.rebate)
                .setText(R.id.tv_store_address, item.address)
                .setText(R.id.tv_store_distance, item.distance);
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
