// Stand-in for the networkbench APM agent's NBSWebLoadInstrument (SDK not served by any registry).
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The agent's hook for WebView.setWebViewClient: it sets the client on the view.
 */
public final class NBSWebLoadInstrument {

    private NBSWebLoadInstrument() {
    }

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
