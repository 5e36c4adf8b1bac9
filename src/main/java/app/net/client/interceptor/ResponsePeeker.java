/*
 * Receives one RawResponse per response from ResponsePeekInterceptor.onResponse; subclasses decide
 * what to do with it.
 */
package app.net.client.interceptor;

import http.RawResponse;

/**
 * Looks at each response body a ResponsePeekInterceptor lets through; it cannot change it.
 */
public abstract class ResponsePeeker {

    public abstract void peekBody(RawResponse response);
}
