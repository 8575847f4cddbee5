/*
 * Requests one page of goods from "/product/list" and turns the returned Product page into
 * MallGoodsAdapter.ViewData cards. request only sends the call, and the caller's HttpCallBack
 * receives the Product. parseGoodsData then builds one card per record, in record order.
 */
package com.app.pig.common.storage.product;

import android.content.Context;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.product.bean.Product;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.adapter.MallGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods search, 20 a page; null filters are not sent.
 */
public class ProductStorage {

    /**
     * Fixed page size sent with every request; pageNo is passed through as given, so the caller
     * keeps track of which page it is on.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * @param sortType a SearchType code
     */
    public static void request(Context context, Object tag, String categoryId, String sortType, String keyWord, int pageNo, HttpCallBack<Product> cb) {
        // Parameters go as alternating name and value arguments, so each name must stay directly
        // before its value.
        HttpRequest.post("/product/list", tag, context, cb, "categoryId", categoryId, "searchType", sortType,
                "keyWord", keyWord, "pageNo", pageNo, "pageSize", PAGE_SIZE);
    }

    /**
     * Grid items of a page; never null.
     */
    public static List<MallGoodsAdapter.ViewData> parseGoodsData(Product product) {
        List<MallGoodsAdapter.ViewData> list = new ArrayList<>();
        // A missing page or record list gives an empty list instead of null, so an adapter can
        // take the result directly.
        if (product == null || product.records == null) {
            return list;
        }
        for (Product.Item item : product.records) {
            MallGoodsAdapter.ViewData data = new MallGoodsAdapter.ViewData();
            data.groupId = item.groupActivityId;
            // Only the first of the comma-separated image urls is kept for the card.
            data.imgUrl = ValueUtil.splitImgUrls(item.imgUrl);
            data.name = ValueUtil.toString(item.productName);
            // The selling price is shown as the raw double, e.g. 9.9 gives "9.9" and 10.0 gives
            // "10.0". The market price gets its "¥" here, and the group size gets "人团", e.g. 3
            // gives "3人团".
            data.price = String.valueOf(item.sellingPrice);
            data.originalPrice = "¥" + item.marketPrice;
            data.groupPeople = item.groupPeople + "人团";
            list.add(data);
        }
        return list;
    }
}
