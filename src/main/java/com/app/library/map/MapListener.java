package com.app.library.map;

/**
 * Receives location fixes.
 */
public interface MapListener {
    void onResult(MapLocation location);
}
