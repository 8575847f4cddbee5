// Stand-in for OkGo's Response (the library is not served by any registry here): only the members this app calls.
package com.lzy.okgo.model;

/** Result of a request: the converted body, or the exception that ended it. */
public final class Response<T> {

    private T body;
    private Throwable exception;

    private Response() {
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable e) {
        Response<T> response = new Response<>();
        response.exception = e;
        return response;
    }
}
