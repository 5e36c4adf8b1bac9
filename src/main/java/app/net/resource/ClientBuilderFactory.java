/*
 * Builds ApiBuilder instances from NetworkEnv: the debug flag, the header provider through
 * setInterceptorFactory and the cookie store through setCallAdapterFactory. The second method adds
 * one interceptor from AppKeysProvider.
 */
package app.net.resource;

import app.core.AppKeysProvider;
import app.net.livedata.ApiBuilder;

import okhttp3.Interceptor;

public class ClientBuilderFactory {

    public static ApiBuilder createClientBuilder() {
        return new ApiBuilder()
                .setDebug(NetworkEnv.isDebug())
                .setInterceptorFactory(NetworkEnv.getHeaders())
                .setCallAdapterFactory(NetworkEnv.getCookieJar());
    }

    public static ApiBuilder createInterceptorClientBuilder() {
        return createClientBuilder()
                .addInterceptors(new Interceptor[]{new AppKeysProvider().createInterceptor()});
    }

}
