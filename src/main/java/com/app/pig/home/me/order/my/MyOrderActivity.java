/*
 * Lists the user's orders for the MyOrderStatus passed in the Intent. initData requests the list
 * for that status code, and showOrders binds it. A tap opens GoodsOrderPayActivity for that order,
 * with KEY_REFRESH_CODE as the request code. When that page returns RESULT_OK, onActivityResult
 * sets this page's own result to OK and calls initData again, so the orders are fetched again.
 */
package com.app.pig.home.me.order.my;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.app.base.activity.BaseTitleActivity;
import com.app.library.adapter.listview.BaseAdapterHelper;
import com.app.library.adapter.listview.QuickAdapter;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.order.OrderStorage;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.app.pig.home.mall.pay.GoodsOrderPayActivity;
import com.app.pig.home.mall.pay.bean.PayItem;
import com.app.pig.home.me.order.my.enums.MyOrderStatus;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders in one status; a tap opens the pay page for that order.
 */
public class MyOrderActivity extends BaseTitleActivity {

    private static final String KEY_STATUS = "KEY_STATUS";

    /**
     * The status enum travels as a Serializable extra and is cast back in initData.
     */
    public static Intent newIntent(Context context, MyOrderStatus status) {
        return new Intent(context, MyOrderActivity.class).putExtra(KEY_STATUS, status);
    }

    @Override
    protected String initTitle() {
        return "我的订单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        // Callers must open this page through newIntent so that the status extra is present.
        MyOrderStatus status = (MyOrderStatus) getIntent().getSerializableExtra(KEY_STATUS);
        OrderStorage.requestList(getContext(), getHttpTag(), status.getCode(), new HttpCallBack<List<PayItem>>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<List<PayItem>>> response) {
                List<PayItem> data = response.body().data;
                // A null list becomes empty, so the adapter and the click listener always share a
                // list.
                showOrders(data == null ? new ArrayList<>() : data);
            }

            @Override
            public void onError(Response<LzyResponse<List<PayItem>>> response) {
                showMessage(NetErrUtil.parse(response));
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }
        });
    }

    private void showOrders(List<PayItem> orders) {
        ListView listView = findViewById(R.id.lv);
        listView.setAdapter(new QuickAdapter<PayItem>(getContext(), R.layout.item_my_order, orders) {
            @Override
            protected void convert(BaseAdapterHelper helper, PayItem item) {
                helper.setText(R.id.tv_goods_name, ValueUtil.toString(item.goodsName));
                helper.setText(R.id.tv_goods_price, "¥" + item.goodsPrice);
                // The quantity is shown after "x", e.g. 3 shows "x3"; the name falls back to ""
                // when null.
                helper.setText(R.id.tv_quantity, "x" + item.goodsQuantity);
            }
        });
        // The listener reads from the same orders list given to the adapter, so a position maps
        // directly to its order.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(
                GoodsOrderPayActivity.newIntent(getContext(), orders.get(position)), GoodsDetailActivity.KEY_REFRESH_CODE));
    }

    /**
     * A paid order reloads the list and tells the page that opened this one to reload too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GoodsDetailActivity.KEY_REFRESH_CODE && resultCode == RESULT_OK) {
            // Setting the result first means the page that opened this one gets RESULT_OK when
            // this page closes, without data.
            setResult(RESULT_OK);
            // The reload builds a new adapter and listener from the freshly fetched list.
            initData();
        }
    }
}
