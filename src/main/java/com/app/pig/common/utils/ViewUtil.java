package com.app.pig.common.utils;

import android.view.View;

import com.app.library.widget.EmptyView;

/**
 * View helpers.
 */
public class ViewUtil {

    /**
     * Shows the empty view with an image and two texts, or hides it.
     */
    public static void setEmptyView(EmptyView view, boolean isEmpty, int imageRes, String title, String subTitle) {
        if (isEmpty) {
            view.setContent(imageRes, title, subTitle);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
