/*
 * Creates HttpClientConfig objects that use NetworkEnv's debug flag as the metrics switch, fixed
 * timeouts, and its header provider and cookie store. createInterceptorClient repeats the same
 * settings and adds one AppKeysProvider interceptor.
 */
package app.net.resource;

import app.core.AppKeysProvider;
import app.net.client.HttpClientConfig;

import okhttp3.Interceptor;

public class ClientFactory {

    public static HttpClientConfig createDefaultClient() {
        HttpClientConfig config = new HttpClientConfig();
        config.setMetricsEnabled(NetworkEnv.isDebug());
        // Both methods set these timeout values separately, so a change to one must be repeated in
        // the other.
        config.setConnectTimeout(15 * 1000);
        config.setReadTimeout(30 * 1000);
        config.setWriteTimeout(30 * 1000);
        config.setInterceptorFactory(NetworkEnv.getHeaders());
        config.setCookieStore(NetworkEnv.getCookieJar());
        return config;
    }
    public static HttpClientConfig createInterceptorClient() {
        HttpClientConfig config = new HttpClientConfig();
        config.setMetricsEnabled(NetworkEnv.isDebug());
        config.setConnectTimeout(15 * 1000);
        config.setReadTimeout(30 * 1000);
        config.setWriteTimeout(30 * 1000);
        config.setInterceptorFactory(NetworkEnv.getHeaders());
        config.setCookieStore(NetworkEnv.getCookieJar());
        config.setInterceptors(new Interceptor[]{new AppKeysProvider().createInterceptor()});
        return config;
    }

}
