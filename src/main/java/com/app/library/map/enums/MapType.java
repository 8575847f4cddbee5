package com.app.library.map.enums;

/**
 * Location source kinds.
 */
public enum MapType {
    TC_TYPE
}
