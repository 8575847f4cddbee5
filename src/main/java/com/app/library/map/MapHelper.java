/*
 * Requests GPS updates from LocationManager and passes each fix to a MapListener as a MapLocation,
 * delivered on the main looper. The static event switch is read at every fix. It decides whether
 * the listener unregisters itself on that fix or keeps streaming.
 */
package com.app.library.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.app.library.map.enums.MapType;

/**
 * Location fixes from the GPS provider. With the event switch off, listening stops after the first fix.
 */
public class MapHelper {

    /**
     * Shared by every registered listener, so changing it also affects registrations already made.
     */
    private static boolean eventSwitch;

    public static void setEventSwitch(boolean on) {
        eventSwitch = on;
    }

    /**
     * Without the location permission no fix comes.
     */
    public static void getMessage(Context context, MapType type, MapListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A minimum time of 0 and a minimum distance of 0 ask for every fix the provider
            // produces.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location fix) {
                    // The listener is removed before the result is delivered, so this fix still
                    // reaches the MapListener.
                    if (!eventSwitch) {
                        manager.removeUpdates(this);
                    }
                    MapLocation location = new MapLocation();
                    location.latitude = fix.getLatitude();
                    location.longitude = fix.getLongitude();
                    listener.onResult(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no permission: no fix
        }
    }
}
