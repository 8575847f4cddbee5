package com.app.pig.home.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.glide.GlideUtil;
import com.app.pig.R;
import com.app.pig.common.utils.ValueUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Goods cards (R.layout.item_mall_goods): image, name, price, original price and group size.
 */
public class MallGoodsAdapter extends BaseQuickAdapter<MallGoodsAdapter.ViewData, BaseViewHolder> {

    public MallGoodsAdapter() {
        super(R.layout.item_mall_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewData item) {
        fillGoods(mContext, helper.itemView, item.imgUrl, item.name, item.price, item.originalPrice, item.groupPeople);
    }

    /**
     * Fills a view laid out as item_mall_goods. The price goes through ValueUtil.toHump like the
     * detail page's; the other texts are shown as given.
     */
    public static void fillGoods(Context context, View view, String url, String name, String price,
                                 String originalPrice, String groupPeople) {
        GlideUtil.getInstance().showImage(context, (ImageView) view.findViewById(R.id.iv_goods_url), url);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText(ValueUtil.toHump(price, true));
        ((TextView) view.findViewById(R.id.tv_goods_money)).setText(originalPrice);
        ((TextView) view.findViewById(R.id.tv_group_num)).setText(groupPeople);
    }

    /**
     * One goods card; groupId is the group activity id its detail page opens with.
     */
    public static class ViewData {
        public int groupId;
        public String imgUrl;
        public String name;
        public String price;
        public String originalPrice;
        public String groupPeople;
    }
}
