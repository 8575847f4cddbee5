/*
 * A shared singleton that wraps Glide loads of a resource or a URL into an ImageView, either
 * plain, cropped to a circle with a placeholder, or centre-cropped with rounded corners.
 */
package com.app.library.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into ImageViews with Glide: plain, circle or with rounded corners.
 */
public class GlideUtil {

    private static final GlideUtil INSTANCE = new GlideUtil();

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    public void showImage(Context context, ImageView view, int resId) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(resId).into(view);
    }

    public void showImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public void showCircleImage(Context context, ImageView view, String url, int placeholderRes) {
        // The placeholder shows until the URL's image arrives.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholderRes)).into(view);
    }

    public void showRoundedImage(Context context, ImageView view, String url, int radiusPx) {
        // CenterCrop runs first, so the corners are cut from the cropped image; radiusPx is in
        // pixels, such as the 10 from ImageUtil.getRoundedImageVal().
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(view);
    }
}
