/*
 * Draws a horizontal row of round avatars, one per url, replacing any row drawn before.
 */
package com.app.pig.home.mall.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.library.glide.GlideUtil;
import com.app.pig.R;
import com.app.pig.common.utils.ValueUtil;

import java.util.List;

/**
 * A row of group members' round avatars.
 */
public class TeamHeaderView extends LinearLayout {

    public TeamHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrls(Context context, List<String> urls) {
        // Clearing first lets loadUrls be called again with new data without stacking avatars.
        removeAllViews();
        // Each avatar is 30dp square with a right gap of a fifth of that, e.g. 90px with an 18px
        // margin at density 3.
        int size = ValueUtil.dpToPx(context, 30);
        // A null list throws here; an empty list leaves the row empty.
        for (String url : urls) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 5;
            addView(imageView, params);
            GlideUtil.getInstance().showCircleImage(context, imageView, url, R.mipmap.def_header);
        }
    }
}
