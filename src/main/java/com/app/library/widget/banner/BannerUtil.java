package com.app.library.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Sets up a Banner with Glide-loaded images.
 */
public class BannerUtil {

    /**
     * Sets the images and the Glide loader; the caller builds the pages with banner.start().
     */
    public static void config(Banner banner, List<?> images) {
        banner.setImages(images).setImageLoader(new GlideImageLoader());
    }

    /**
     * Sets the images, the Glide loader and the click listener, then builds the pages.
     */
    public static void config(Banner banner, List<?> images, OnBannerListener listener) {
        config(banner, images);
        banner.setOnBannerListener(listener);
        banner.start();
    }

    public static void startPlay(Banner banner) {
        banner.startAutoPlay();
    }

    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
