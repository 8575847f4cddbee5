package com.app.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout that can also start a refresh from code.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener listener;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    /**
     * Shows the refresh indicator and calls the refresh listener.
     */
    public void autoRefresh() {
        setRefreshing(true);
        listener.onRefresh();
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public boolean isLoading() {
        return isRefreshing();
    }
}
