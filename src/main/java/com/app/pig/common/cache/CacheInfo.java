package com.app.pig.common.cache;

import android.content.Context;

import com.app.library.http.params.PostParams;
import com.app.library.map.MapLocation;

/**
 * Last known location and the parameters every request carries.
 */
public class CacheInfo {

    private static MapLocation location = new MapLocation();

    /**
     * Never null: 0,0 until a fix is set.
     */
    public static MapLocation getLocation() {
        return location;
    }

    public static void setLocation(MapLocation pLocation) {
        location = pLocation;
    }

    /**
     * A new map with platform and timestamp; the context may be null.
     */
    public static PostParams getCommParams(Context context) {
        return new PostParams().put("platform", "android").put("timestamp", System.currentTimeMillis());
    }
}
