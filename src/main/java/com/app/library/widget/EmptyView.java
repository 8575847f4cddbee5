/*
 * Builds a centred vertical stack of an image and two text lines in code. It is inflated from
 * layout XML through its two-argument constructor, and RcvFragment looks it up by id. setContent
 * fills all three views at once.
 */
package com.app.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder for an empty list: an image, a title and a subtitle, centred.
 */
public class EmptyView extends LinearLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView subTitleView;

    /**
     * This attribute-set constructor is the one layout inflation calls; there is no
     * single-argument constructor.
     */
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new AppCompatImageView(context);
        addView(imageView);
        titleView = addText(15, Color.DKGRAY);
        // The title is added before the subtitle, which fixes their order under the image.
        subTitleView = addText(13, Color.GRAY);
    }

    public void setContent(int imageRes, String title, String subTitle) {
        imageView.setImageResource(imageRes);
        titleView.setText(title);
        subTitleView.setText(subTitle);
    }

    private TextView addText(int sp, int color) {
        TextView view = new AppCompatTextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(color);
        // The 8dp top padding separates each line from the view above it, for example 24px at
        // density 3.
        view.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        addView(view);
        return view;
    }
}
