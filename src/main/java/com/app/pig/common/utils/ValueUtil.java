/*
 * Static helpers that turn raw server values into display text. Null strings become "" and comma
 * lists of image urls are split. Ratios and totals are formatted with BigDecimal, and prices and
 * colored ranges become SpannableStrings. Date strings become the milliseconds left for
 * countdowns. The parsing helpers catch every exception and return a fallback of 0, "0" or ""
 * instead of throwing.
 */
package com.app.pig.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Text, number, price and time helpers for the screens.
 */
public class ValueUtil {

    public static String toString(String value) {
        return value == null ? "" : value;
    }

    /**
     * First url of a comma list, or "".
     */
    public static String splitImgUrls(String urls) {
        List<String> list = splitImgUrlList(urls);
        return list.isEmpty() ? "" : list.get(0);
    }

    /**
     * Non-empty urls of a comma list; never null.
     */
    public static List<String> splitImgUrlList(String urls) {
        List<String> list = new ArrayList<>();
        // A null input splits as "" and yields an empty list. Blank middle pieces are dropped by
        // the trim check, e.g. "a.jpg, ,b.jpg" gives [a.jpg, b.jpg].
        for (String url : toString(urls).split(",")) {
            if (!url.trim().isEmpty()) {
                list.add(url.trim());
            }
        }
        return list;
    }

    /**
     * 0.05 gives "返利5%", 0 gives "".
     */
    public static String getVipRatioDescribe(double vipRatio) {
        if (vipRatio <= 0) {
            return "";
        }
        // BigDecimal.valueOf keeps the decimal form of the double, so moving the point gives no
        // binary noise, and stripTrailingZeros drops ".0". For example, 0.125 gives "返利12.5%" and
        // 0.1 gives "返利10%".
        return "返利" + BigDecimal.valueOf(vipRatio).movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * A price with "¥" (when yuan) and the decimals drawn smaller.
     */
    public static CharSequence toHump(String text, boolean yuan) {
        String value = (yuan ? "¥" : "") + toString(text);
        SpannableString span = new SpannableString(value);
        if (yuan) {
            // Index 0 holds the "¥" only when yuan is set, so it is shrunk only then.
            span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int dot = value.indexOf('.');
        // Everything from the first dot to the end is shrunk, e.g. "¥12.50" draws "¥" and ".50" at
        // 70% and "12" at full size. Text with no dot keeps its digits full size.
        if (dot >= 0) {
            span.setSpan(new RelativeSizeSpan(0.7f), dot, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static int toInteger(String value) {
        try {
            // Null, blank or non-numeric text falls into the catch and gives 0, and trim allows
            // spaces around the digits.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * price * quantity with 2 decimals, e.g. "37.50".
     */
    public static String toDecimal(double price, int quantity) {
        // The product is taken in BigDecimal and rounded HALF_UP to two places, e.g. 12.5 times 3
        // gives "37.50".
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(quantity)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The value when it is a number, else "0".
     */
    public static String toZero(String value) {
        try {
            // Null also throws here, so it gives "0"; accepted text is returned unchanged, not
            // reformatted.
            Double.parseDouble(value);
            return value;
        } catch (Exception e) {
            return "0";
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 30dp at density 2.75 gives
        // 82.5 + 0.5, which is 83.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Millis left until endTime ("yyyy-MM-dd HH:mm:ss"); 0 when past or unreadable.
     */
    public static long getRemainingTime(String endTime) {
        try {
            // The date is read in the device's default time zone. A null or mismatched string
            // throws and gives 0, the same as a time already past.
            long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime).getTime();
            return Math.max(0, end - System.currentTimeMillis());
        } catch (Exception e) {
            return 0;
        }
    }

    public static CharSequence setTextColor(String text, int start, int end, int color) {
        SpannableString span = new SpannableString(text);
        // start is inclusive and end exclusive; indexes outside the text make setSpan throw.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Mini-program page of a goods.
     */
    public static String getGoodsDetailShareUrl(int groupActivityId) {
        // The id is appended to the query string as is.
        return "pages/goods/detail?groupActivityId=" + groupActivityId;
    }
}
