package com.app.library.utils;

/**
 * Image display values.
 */
public class ImageUtil {

    /**
     * Corner radius of rounded images, in px.
     */
    public static int getRoundedImageVal() {
        return 10;
    }
}
