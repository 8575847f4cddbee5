package com.app.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's one SharedPreferences file.
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("app_sp", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }
}
