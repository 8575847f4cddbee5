/*
 * Lists the open groups of one group activity and lets the user join one. initData requests the
 * groups for the activity id in the Intent. showGroups binds them to a ListView, with a countdown
 * in each row. A row's join button calls joinGroup, which creates the order. On success it returns
 * RESULT_OK with the group id and the returned order number under GoodsDetailActivity's keys, then
 * closes. The activity id is read from the Intent each time, so both requests send the same value.
 */
package com.app.pig.home.mall.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.app.base.activity.BaseTitleActivity;
import com.app.library.adapter.listview.BaseAdapterHelper;
import com.app.library.adapter.listview.QuickAdapter;
import com.app.library.glide.GlideUtil;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.widget.TextViewTimer;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.goods.GroupStorage;
import com.app.pig.common.storage.goods.bean.GroupList;
import com.app.pig.common.storage.order.OrderStorage;
import com.app.pig.common.utils.ValueUtil;
import com.app.pig.home.mall.goods.GoodsDetailActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The open groups of one group activity. Joining one creates its order and returns the group id
 * and order number to the detail page.
 */
public class JoinTeamListActivity extends BaseTitleActivity {

    /**
     * Intent extra for the group activity id; it is read only through getGroupActivityId.
     */
    private static final String KEY_GROUP_ACTIVITY_ID = "KEY_GROUP_ACTIVITY_ID";

    public static Intent newIntent(Context context, int groupActivityId) {
        return new Intent(context, JoinTeamListActivity.class).putExtra(KEY_GROUP_ACTIVITY_ID, groupActivityId);
    }

    @Override
    protected String initTitle() {
        return "拼团列表";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_list;
    }

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
        // A single request is made with no paging, so only the groups in that one response are
        // listed.
        GroupStorage.request(getContext(), getHttpTag(), 1, 20, getGroupActivityId(), new HttpCallBack<GroupList>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<GroupList>> response) {
                GroupList data = response.body().data;
                // A null body or record list becomes an empty list, so the adapter always gets a
                // list.
                showGroups(data == null || data.records == null ? new ArrayList<>() : data.records);
            }

            @Override
            public void onError(Response<LzyResponse<GroupList>> response) {
                showMessage(NetErrUtil.parse(response));
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }
        });
    }

    private int getGroupActivityId() {
        // Gives -1 when the extra is missing, and that -1 is then sent in both requests.
        return getIntent().getIntExtra(KEY_GROUP_ACTIVITY_ID, -1);
    }

    /**
     * Rows as on the detail page: avatar, name, people still missing and the countdown.
     */
    private void showGroups(List<GroupList.Item> groups) {
        ListView listView = findViewById(R.id.lv);
        // A new adapter is built on each load, using the small group row layout.
        listView.setAdapter(new QuickAdapter<GroupList.Item>(getContext(), R.layout.item_group_list_small, groups) {
            @Override
            protected void convert(BaseAdapterHelper helper, GroupList.Item item) {
                GlideUtil.getInstance().showCircleImage(getContext(), helper.getView(R.id.iv_goods_url), item.portrait, R.mipmap.def_header);
                helper.setText(R.id.tv_name, ValueUtil.toString(item.nickName));
                // For example, lastPeopleNum 2 gives "还差2人成团". The span runs from the index of "差"
                // up to, but not including, "人", so it colors "差2".
                String differText = "还差" + item.lastPeopleNum + "人成团";
                helper.setText(R.id.tv_differ_num, ValueUtil.setTextColor(differText, differText.indexOf("差"),
                        differText.indexOf("人"), Color.parseColor("#FFF66F4B")));
                TextViewTimer tvTime = helper.getView(R.id.tv_time);
                // The countdown starts from the milliseconds left until lastTime, where a past or
                // unreadable time gives 0. When the timer finishes, the text becomes "已结束".
                tvTime.setCountDownText("剩余", "")
                        .setCacheId(String.valueOf(item.groupId))
                        .setCloseKeepCountDown(false)
                        .setShowFormatTime(true)
                        .setOnCountDownFinishListener(() -> tvTime.setText("已结束"))
                        .startCountDown(ValueUtil.getRemainingTime(item.lastTime));
                // Each row captures its own item's groupId for the join request.
                helper.setOnClickListener(R.id.tv_go_group, v -> joinGroup(item.groupId));
            }
        });
    }

    private void joinGroup(int groupId) {
        // The order is created for the intent's activity id, with the tapped group id passed as
        // the last argument.
        OrderStorage.request(getContext(), getHttpTag(), getGroupActivityId(), 1, new HttpCallBack<String>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                // The caller gets both extras only on success; a failed join shows a message and
                // this page stays open.
                setResult(RESULT_OK, new Intent()
                        .putExtra(GoodsDetailActivity.KEY_TEAM_GROUP_ID, groupId)
                        .putExtra(GoodsDetailActivity.KEY_TEAM_ORDER_NO, response.body().data));
                finish();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                showMessage(NetErrUtil.parse(response));
            }

            @Override
            public void onFinish() {
                closeLoadingView();
            }
        }, groupId);
    }
}
