/*
 * Builds a list page from the shared fragment_rcv layout. initUI, called from
 * BaseFragment.onCreateView, finds the refresh layout, the empty view and the RecyclerView, then
 * takes the subclass's adapter. It wires a pull to onRefreshData() and reaching the list's end to
 * onLoadMoreData(). Subclasses report back through refreshComplete(), loadComplete() and
 * loadFinish(). The getters return null until the view has been created.
 */
package com.app.base.fragment.lazy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.widget.EmptyView;
import com.app.library.widget.RefreshLayout;
import com.app.pig.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * List page: a RecyclerView with the adapter of getBaseAdapter() inside a pull-to-refresh layout, with
 * load-more and an empty view. A pull calls onRefreshData(), reaching the end calls onLoadMoreData().
 */
public abstract class RcvFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private EmptyView emptyView;
    private BaseQuickAdapter adapter;

    protected abstract BaseQuickAdapter getBaseAdapter();

    protected abstract void onRefreshData();

    protected abstract void onLoadMoreData();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rcv;
    }

    /**
     * Subclasses can override this to lay the list out another way; initUI calls it once per
     * created view.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initUI(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyView = view.findViewById(R.id.EmptyView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(getLayoutManager());
        // getBaseAdapter() runs once each time the view is created, and that adapter is the one
        // getAdapter(), loadComplete() and loadFinish() act on.
        adapter = getBaseAdapter();
        adapter.setOnLoadMoreListener(this::onLoadMoreData, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefreshData);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void refreshComplete() {
        refreshLayout.finishRefresh();
    }

    /**
     * One more page came.
     */
    public void loadComplete() {
        adapter.loadMoreComplete();
    }

    /**
     * No more pages.
     */
    public void loadFinish() {
        // Also stops the refresh indicator, so one call can end a refresh whose page was the last;
        // nothing here turns load-more back on.
        refreshLayout.finishRefresh();
        adapter.setEnableLoadMore(false);
    }
}
