/*
 * Shows a paged list of system messages fetched from the server and opens a tapped one in
 * MsgDetailActivity. Pull-to-refresh resets the page counter to 1 and load-more advances it, and
 * both go through getSysMessageList. Its callback replaces or appends adapter data depending on
 * the page it asked for, and keeps the latest reply in sysMessageBean. The three header rows open
 * list screens or the phone dialer, and the first refresh starts from initData only when a host
 * activity exists and has not timed out.
 */
package com.app.pig.home.message;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.fragment.lazy.RcvFragment;
import com.app.library.http.callback.JsonCallback;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.params.PostParams;
import com.app.library.http.utils.NetErrUtil;
import com.app.library.utils.PhoneUtil;
import com.app.other.mall_other.mall_adapter.bean.SysMessageBean;
import com.app.pig.MainActivity;
import com.app.pig.R;
import com.app.pig.common.cache.CacheInfo;
import com.app.pig.common.utils.SignUtil;
import com.app.pig.home.mall.activity.ShowListActivity;
import com.app.pig.home.message.adapter.MessageAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.LinkedList;

public class MessageFragment extends RcvFragment {
    @BindView(R.id.rl_system)
    RelativeLayout rl_system;
    @BindView(R.id.rl_events)
    RelativeLayout rl_events;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_fragment_message;
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter() {
        return new MessageAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void onLoadMoreData() {
        // Incremented before the request, so after pages 1 and 2 have loaded, the next load-more
        // asks for page 3.
        pageNo++;
        getSysMessageList(pageNo);
    }

    @Override
    protected void onRefreshData() {
        pageNo = 1;
        getSysMessageList(pageNo);
    }

    @OnClick({R.id.rl_system, R.id.rl_events, R.id.rl_service})
    protected void onTopClickEvent(View v) {
        switch (v.getId()){
            case R.id.rl_system:
                // Passes only the records of the most recently received page held in
                // sysMessageBean, not everything shown in the list.
                ShowListActivity.actionStart(getActivity(),"系统消息", sysMessageBean.getRecords());
                break;
            case R.id.rl_events:
                // Passes the adapter's whole accumulated list, that is every page loaded so far.
                ShowListActivity.actionStart(getActivity(),"活动消息", getAdapter().getData());
                break;
            case R.id.rl_service:
                PhoneUtil.dial(getContext(),"0000-00000000");
                break;
        }
    }

    @Override
    protected void initData() {
        getAdapter().setEnableLoadMore(false);
        getAdapter().setEmptyView(R.layout.empty_no_order);
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MsgDetailActivity.actionStart(getActivity(),(SysMessageBean.RecordsBean)adapter.getItem(position));
            }
        });
        // Skips the automatic first load when there is no activity or the session has timed out.
        if(isTimeOut())return;
        getRefreshLayout().autoRefresh();
    }

    private boolean isTimeOut(){
        if(getActivity()==null){
            return true;
        }
        // Requires the host to be MainActivity; any other host activity makes this cast throw
        // ClassCastException.
        return ((MainActivity)getActivity()).isTimeOut();
    }

    private SysMessageBean sysMessageBean = new SysMessageBean();

    /**
     * Builds the shared request parameters, adds paging and a signature, and posts them as JSON.
     * The parameter shadows the field, so the callback compares against the page this call
     * requested.
     */
    public void getSysMessageList(int pageNo) {
        PostParams params = CacheInfo.getCommParams(getActivity());
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        // The signature is computed over the params before sign itself is added, so it covers
        // pageNo and pageSize but not the sign entry.
        String sign = SignUtil.postSign(params);
        params.put("sign", sign);
        OkGo.<LzyResponse<SysMessageBean>>post("https://app-server.example/user/message/querySysMessageList")
                .tag(getHttpTag()).upJson(params.toJson())
                .execute(new JsonCallback<LzyResponse<SysMessageBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<SysMessageBean>> response) {
                        SysMessageBean data = response.body().data;
                        if(data!=null){
                            sysMessageBean = data;
                            if (pageNo == 1) {
                                // Page 1 replaces the list with a fresh LinkedList copy of the
                                // records and ends the refresh state.
                                getAdapter().setNewData(new LinkedList<>(sysMessageBean.getRecords()));
                                refreshComplete();
                            } else {
                                getAdapter().addData(sysMessageBean.getRecords());
                                loadComplete();
                            }
                            // A page shorter than the page size of 10 is treated as the last one:
                            // 7 records end paging, while exactly 10 leave it open.
                            if (sysMessageBean.getRecords().size() < 10) {
                                loadFinish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<SysMessageBean>> response) {
                        loadFinish();
                        showMessage(NetErrUtil.parse(response));
                    }
                });
    }
}
