package com.app.library.http.model;

/**
 * Server envelope: code 0 is success, msg the server's message, data the payload.
 */
public class LzyResponse<T> {
    public int code;
    public String msg;
    public T data;
}
