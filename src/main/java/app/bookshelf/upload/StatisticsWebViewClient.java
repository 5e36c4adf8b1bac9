/*
 * Keeps every navigation inside the statistics activity's WebView and reports load progress. A
 * page start records the URL and calls loadBegin; a page finish calls loadEnd with true and null.
 */
package app.bookshelf.upload;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.elnoren.misavio.aphone.ui.webapp.StatisticsWebAppActivity;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class StatisticsWebViewClient extends NBSWebViewClient {
    public final StatisticsWebAppActivity activity;

    public StatisticsWebViewClient(StatisticsWebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // Always passes true and null, since this class overrides no error callback.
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
        // Loads the link in the same WebView and returns true so the system does not handle it;
        // the URL is recorded here and again in onPageStarted.
        webView.loadUrl(s);
        activity.updateUrl(s);
        return true;
    }
}
