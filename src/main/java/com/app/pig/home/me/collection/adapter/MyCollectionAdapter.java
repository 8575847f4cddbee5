/*
 * Binds each merchant card by reusing StoreAdapter.fillStore for the merchant part and
 * MallGoodsAdapter.fillGoods for each goods half. The has*Data flags in ViewData decide both
 * whether lay_left and lay_right are visible and whether they are filled, so a half with no data
 * is neither shown nor bound.
 */
package com.app.pig.home.me.collection.adapter;

import com.app.pig.R;
import com.app.pig.home.mall.adapter.MallGoodsAdapter;
import com.app.pig.home.referral.adapter.StoreAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Merchant cards with up to two goods, left and right; a missing goods half is hidden.
 */
public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectionAdapter.ViewData, BaseViewHolder> {

    public MyCollectionAdapter() {
        super(R.layout.item_my_collection);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewData item) {
        // setGone shows the view when the flag is true and hides it otherwise, so the flags must
        // match the fields that were filled.
        StoreAdapter.fillStore(mContext, helper, item.storeUrl, item.storeName, item.shopRebate, item.storeAddress,
                item.storeDistance)
                .setGone(R.id.lay_left, item.hasLeftData)
                .setGone(R.id.lay_right, item.hasRightData);
        // A half is bound only when flagged; an unflagged half keeps whatever its recycled view
        // held, but stays hidden.
        if (item.hasLeftData) {
            MallGoodsAdapter.fillGoods(mContext, helper.getView(R.id.lay_left), item.storeLeftUrl, item.storeLeftName,
                    item.leftDiscountPrice, item.leftOriginalPrice, item.leftNumber);
        }
        if (item.hasRightData) {
            MallGoodsAdapter.fillGoods(mContext, helper.getView(R.id.lay_right), item.storeRightUrl, item.storeRightName,
                    item.rightDiscountPrice, item.rightOriginalPrice, item.rightNumber);
        }
    }

    /**
     * One merchant card; the has*Data flags tell whether each goods half is filled.
     */
    public static class ViewData {
        public String storeId;
        public String storeUrl;
        public String storeName;
        public String shopRebate;
        public String storeAddress;
        public String storeDistance;

        public String storeLeftUrl;
        public String storeLeftName;
        public String leftDiscountPrice;
        public String leftOriginalPrice;
        public String leftNumber;
        /**
         * True only when the left goods fields are filled; it governs both visibility and binding
         * of lay_left.
         */
        public boolean hasLeftData;

        public String storeRightUrl;
        public String storeRightName;
        public String rightDiscountPrice;
        public String rightOriginalPrice;
        public String rightNumber;
        /**
         * The same rule as hasLeftData, for lay_right.
         */
        public boolean hasRightData;
    }
}
