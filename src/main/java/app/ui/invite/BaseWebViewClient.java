/*
 * Web view client, wrapped by NetworkBench instrumentation, that keeps every link inside the web
 * view that requested it.
 */
package app.ui.invite;

import android.webkit.WebView;

import com.elnoren.misavio.aphone.view.BaseWebView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class BaseWebViewClient extends NBSWebViewClient {
    public final BaseWebView webView;

    public BaseWebViewClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView rather than
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }
}
