/*
 * Shows a list of system messages that arrives with a title. actionStart copies the list into an
 * ArrayList and puts it in the Intent as a Serializable extra. initUI reads it back and gives it
 * to a MessageAdapter in a vertical RecyclerView. A tap opens MsgDetailActivity for that record.
 */
package com.app.pig.home.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.base.activity.BaseTitleActivity;
import com.app.other.mall_other.mall_adapter.bean.SysMessageBean;
import com.app.pig.R;
import com.app.pig.home.message.MsgDetailActivity;
import com.app.pig.home.message.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of messages; a tap opens the message.
 */
public class ShowListActivity extends BaseTitleActivity {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_LIST = "KEY_LIST";

    public static void actionStart(Context context, String title, List<SysMessageBean.RecordsBean> list) {
        Intent intent = new Intent(context, ShowListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        // The ArrayList copy gives putExtra a Serializable list, and a null list throws here. Each
        // RecordsBean must be serializable itself for the extra to be written.
        intent.putExtra(KEY_LIST, new ArrayList<>(list));
        context.startActivity(intent);
    }

    @Override
    protected String initTitle() {
        // The title is whatever actionStart was given.
        return getIntent().getStringExtra(KEY_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initUI() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MessageAdapter adapter = new MessageAdapter(this,
                (List<SysMessageBean.RecordsBean>) getIntent().getSerializableExtra(KEY_LIST));
        adapter.setOnItemClickListener((a, view, position) ->
                MsgDetailActivity.actionStart(this, (SysMessageBean.RecordsBean) a.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }
}
