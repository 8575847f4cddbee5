package com.app.library.map;

/**
 * A location fix.
 */
public class MapLocation {
    public double latitude;
    public double longitude;
}
