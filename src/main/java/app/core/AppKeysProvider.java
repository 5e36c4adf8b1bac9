/*
 * Supplies an OkHttp interceptor that forwards each request down the chain exactly as it received
 * it, adding no headers.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Gives the clients of ClientBuilderFactory / ClientFactory the interceptor that puts the app's keys on their
 * requests. The keys are the maker's and are held hidden (native library "encrypt", whose stand-in decodes
 * nothing), so this build has none to add: the interceptor hands each request on as it is, and the servers, which
 * are not reachable here anyway, would refuse it as an unkeyed request.
 */
public class AppKeysProvider {

    public Interceptor createInterceptor() {
        // Each call builds a new anonymous interceptor. It keeps no state, so one instance could
        // serve every client.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        };
    }
}
