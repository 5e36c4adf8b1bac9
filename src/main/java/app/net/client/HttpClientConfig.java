/*
 * Holds client settings filled in through setters. Every field starts at its Java default (false,
 * 0 or null) except interceptors, which starts as an empty array.
 */
package app.net.client;

import app.net.resource.HeaderProvider;

import okhttp3.Interceptor;

/**
 * Settings of a network client: timeouts in milliseconds, whether request metrics are logged,
 * the headers added to each request, the cookie store and extra interceptors.
 */
public class HttpClientConfig {

    private boolean metricsEnabled;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private HeaderProvider interceptorFactory;
    private CookieStore cookieStore;
    /**
     * Starts empty rather than null, so a loop over it needs no null check until setInterceptors
     * stores something else.
     */
    private Interceptor[] interceptors = new Interceptor[0];

    public void setMetricsEnabled(boolean metricsEnabled) {
        this.metricsEnabled = metricsEnabled;
    }

    /**
     * The three timeouts are all in milliseconds and are stored exactly as given.
     */
    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /**
     * Takes a HeaderProvider, the same type that ApiBuilder.setInterceptorFactory takes.
     */
    public void setInterceptorFactory(HeaderProvider interceptorFactory) {
        this.interceptorFactory = interceptorFactory;
    }

    public void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public void setInterceptors(Interceptor[] interceptors) {
        this.interceptors = interceptors;
    }
}
