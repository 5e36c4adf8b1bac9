/*
 * Keeps every navigation inside WebAppActivity's WebView and reports load progress. A page start
 * records the URL and calls loadBegin; a page finish calls loadEnd with true and null.
 */
package app.bookshelf.upload;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.webapp.WebAppActivity;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class WebAppViewClient extends NBSWebViewClient {
    public final WebAppActivity activity;

    public WebAppViewClient(WebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        activity.loadStateListener.loadEnd(true, null);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        activity.updateUrl(s);
        activity.loadStateListener.loadBegin();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Returning true after loading here keeps the link in this WebView; updateUrl also runs
        // again when onPageStarted fires.
        webView.loadUrl(s);
        activity.updateUrl(s);
        return true;
    }
}
