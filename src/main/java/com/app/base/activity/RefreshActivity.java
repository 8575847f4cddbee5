/*
 * Wraps the screen's inflated layout in a RefreshLayout during BaseActivity.onCreate, before
 * ButterKnife binds, so a pull calls onRefreshData(); refreshComplete() hides the indicator again.
 */
package com.app.base.activity;

import android.view.View;
import android.view.ViewGroup;

import com.app.library.widget.RefreshLayout;

/**
 * Screen whose layout sits in a pull-to-refresh layout; a pull or autoRefresh() calls onRefreshData().
 */
public abstract class RefreshActivity extends BaseActivity {

    private RefreshLayout refreshLayout;

    protected abstract void onRefreshData();

    @Override
    View wrap(View content) {
        refreshLayout = new RefreshLayout(this);
        refreshLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Going through RefreshLayout's override keeps the listener, so autoRefresh() reaches
        // onRefreshData() as well.
        refreshLayout.setOnRefreshListener(this::onRefreshData);
        return refreshLayout;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void refreshComplete() {
        refreshLayout.finishRefresh();
    }
}
