/*
 * Lists the request verbs and marks which of them carry parameters in a body.
 */
package com.selnevio.core.xutils.http;

/**
 * The HTTP verbs a request of the HTTP/database helper can be sent with.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    /** Whether the parameters travel in the request body rather than in the query string. */
    public static boolean permitsRequestBody(HttpMethod method) {
        // Only POST and PUT are treated as having a body; GET and DELETE do not.
        return method == POST || method == PUT;
    }

    @Override
    public String toString() {
        return value;
    }
}
