package com.app.library.http.interceptor;

/**
 * Login token; empty when not logged in.
 */
public class Attribute {
    public static String token = "";
}
