// Stand-in for the networkbench APM agent's NBSOkHttp3Instrumentation (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

/**
 * The agent's factory for an OkHttp client: a plain OkHttpClient.
 */
public final class NBSOkHttp3Instrumentation {

    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }
}
