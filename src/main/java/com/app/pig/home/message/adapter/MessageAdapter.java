/*
 * Binds each system message record to an item_message row, filling its title and its creation
 * time.
 */
package com.app.pig.home.message.adapter;

import android.content.Context;

import com.app.other.mall_other.mall_adapter.bean.SysMessageBean;
import com.app.pig.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Message rows: title and time.
 */
public class MessageAdapter extends BaseQuickAdapter<SysMessageBean.RecordsBean, BaseViewHolder> {

    public MessageAdapter(Context context, List<SysMessageBean.RecordsBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMessageBean.RecordsBean item) {
        // Both TextViews of one row are filled in one chain, and the time text is set with no
        // formatting here.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, item.getCreateTime());
    }
}
