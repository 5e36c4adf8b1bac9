// Stand-in for the networkbench APM agent's NBSWebViewClient (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/**
 * The agent's WebViewClient base class. It adds nothing to WebViewClient.
 */
public class NBSWebViewClient extends WebViewClient {
}
