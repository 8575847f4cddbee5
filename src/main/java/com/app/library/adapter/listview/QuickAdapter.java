/*
 * Backs a ListView with a list of items. getView reuses the recycled row or inflates layoutResId,
 * attaches a BaseAdapterHelper to the row's tag once, and passes that helper and the item to the
 * subclass's convert.
 */
package com.app.library.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter: one row per item, inflated from a layout and filled by convert.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    /**
     * The list is kept by reference, so changes to it show after notifyDataSetChanged().
     */
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // A recycled row already carries its helper, so one helper is made per row rather than per
        // bind.
        if (view.getTag() == null) {
            view.setTag(new BaseAdapterHelper(view));
        }
        convert((BaseAdapterHelper) view.getTag(), getItem(position));
        return view;
    }
}
