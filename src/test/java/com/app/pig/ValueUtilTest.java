/*
 * Checks ValueUtil's number, price, image-list and remaining-time helpers with fixed inputs under
 * the Robolectric runner.
 */
package com.app.pig;

import com.app.pig.common.utils.ValueUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValueUtilTest {

    /** Prices: products to 2 decimals rounded half up, non-numbers as 0, the yuan sign only when asked. */
    @Test
    public void pricesAndNumbers() {
        assertEquals("37.50", ValueUtil.toDecimal(12.5, 3));
        // 0.125 is exact in binary, so this tie shows half-up rounding; half-even rounding would
        // give 0.12.
        assertEquals("0.13", ValueUtil.toDecimal(0.125, 1));
        // As a double, 1.005 lies just below 1.005, so rounding the binary value would give 1.00;
        // the expected 1.01 needs the decimal form to be rounded.
        assertEquals("1.01", ValueUtil.toDecimal(1.005, 1));
        assertEquals("0", ValueUtil.toZero(null));
        assertEquals("0", ValueUtil.toZero(""));
        assertEquals("0", ValueUtil.toZero("abc"));
        assertEquals("12.5", ValueUtil.toZero("12.5"));
        assertEquals(0, ValueUtil.toInteger("x"));
        assertEquals(0, ValueUtil.toInteger(null));
        assertEquals(3, ValueUtil.toInteger(" 3 "));
        assertEquals("¥12.50", ValueUtil.toHump("12.50", true).toString());
        assertEquals("12.50", ValueUtil.toHump("12.50", false).toString());
        assertEquals("¥", ValueUtil.toHump(null, true).toString());
    }

    /** Image lists drop empty entries and take the first; end times give the millis left, never below 0. */
    @Test
    public void imageListsAndRemainingTime() {
        assertEquals("a.png", ValueUtil.splitImgUrls(",a.png,,b.png"));
        // An entry holding only a space is dropped, as are the empty ones.
        assertEquals(Arrays.asList("a.png", "b.png"), ValueUtil.splitImgUrlList("a.png, ,b.png,"));
        assertEquals(Collections.emptyList(), ValueUtil.splitImgUrlList(null));
        assertEquals("", ValueUtil.splitImgUrls(null));
        // The time is formatted to whole seconds in the default time zone, one hour ahead. The
        // dropped milliseconds and the time spent before the call keep the result at or under
        // 3,600,000, and the 100 s margin allows for a slow run.
        String inAnHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3600_000));
        long left = ValueUtil.getRemainingTime(inAnHour);
        assertTrue(left > 3500_000 && left <= 3600_000);
        assertEquals(0, ValueUtil.getRemainingTime("2000-01-01 00:00:00"));
        assertEquals(0, ValueUtil.getRemainingTime("soon"));
    }
}
