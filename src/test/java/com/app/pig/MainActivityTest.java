/*
 * Starts MainActivity once with location permission held and a one-entry category list, then
 * checks three results of that start. The category entry built from the answer opens
 * CategoryActivity with that entry's id, and both the referral and message pages are added as
 * fragments. A location fix pushed through Robolectric's LocationManager shadow ends up in
 * CacheInfo.
 */
package com.app.pig;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.app.pig.common.cache.CacheInfo;
import com.app.pig.home.mall.category.CategoryActivity;
import com.app.pig.home.message.MessageFragment;
import com.app.pig.home.referral.ReferralFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /** The start hosts both pages, waits for a login, keeps one location fix in CacheInfo, and opens a category. */
    @Test
    public void startShowsBothPagesAndCachesLocation() {
        // Granted on the application before the activity is built, so the permission is already
        // held when MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answer("/category/list", "[{\"id\":2,\"name\":\"美食\"}]");
        MainActivity activity = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewGroup entries = activity.findViewById(R.id.lay_category_entry);
        waitFor(() -> entries.getChildCount() == 1);
        entries.getChildAt(0).performClick();
        Intent category = next(activity);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The id 2 comes from the answered list's only entry and travels as the KEY_CATEGORY_ID
        // extra.
        assertEquals(2, category.getIntExtra("KEY_CATEGORY_ID", 0));
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.stream().anyMatch(f -> f instanceof ReferralFragment && f.isAdded()));
        assertTrue(fragments.stream().anyMatch(f -> f instanceof MessageFragment && f.isAdded()));
        assertTrue(activity.isTimeOut());

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(manager).simulateLocation(fix);
        // Compared with == and no tolerance: the test expects the very double set on the fix to
        // come back unchanged, and the same holds for the longitude's delta of 0.
        waitFor(() -> CacheInfo.getLocation().latitude == 31.2);
        assertEquals(121.5, CacheInfo.getLocation().longitude, 0);
    }
}
