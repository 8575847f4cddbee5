package com.app.library.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * The layout it wraps may be a plain container: a pull refreshes only when no visible view inside can
     * scroll up (a collapsed app bar counts as one).
     */
    @Override
    public boolean canChildScrollUp() {
        return canScrollUp(this);
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1) || view instanceof AppBarLayout && view.getTop() < 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
