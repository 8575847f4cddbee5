/*
 * Posts pageNo, pageSize and groupActivityId, in that order, as key, value pairs to
 * /goods/groupList; the sign is computed over them after the common params, and the answer is
 * parsed as GroupList.
 */
package com.app.pig.common.storage.goods;

import android.content.Context;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.goods.bean.GroupList;

/**
 * Open groups of one group-buy goods, paged.
 */
public class GroupStorage {

    public static void request(Context context, Object tag, int pageNo, int pageSize, int groupActivityId, HttpCallBack<GroupList> cb) {
        HttpRequest.post("/goods/groupList", tag, context, cb, "pageNo", pageNo, "pageSize", pageSize, "groupActivityId", groupActivityId);
    }
}
