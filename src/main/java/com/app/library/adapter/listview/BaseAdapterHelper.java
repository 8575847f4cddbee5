/*
 * Caches a ListView row's child views by id, so rebinding a recycled row skips findViewById;
 * QuickAdapter keeps one helper in each row's tag.
 */
package com.app.library.adapter.listview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row helper of QuickAdapter: finds the row's views once and sets their content.
 */
public class BaseAdapterHelper {

    private final View row;
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * Package-private, so helpers are built inside this package, as QuickAdapter.getView does.
     */
    BaseAdapterHelper(View row) {
        this.row = row;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        // The cast is unchecked, so an id whose view is not a TextView throws ClassCastException
        // here.
        this.<TextView>getView(viewId).setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        this.<TextView>getView(viewId).setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A stored null reads the same as absent, so an id missing from the row is searched again
        // on every call.
        if (view == null) {
            view = row.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
