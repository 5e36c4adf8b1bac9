/*
 * WebView client for the play activity. After a page load it observes finishes, it calls the
 * shareWhiteboard script on the activity's whiteboard WebView. Page start and SSL errors go to the
 * parent client unchanged.
 */
package app.valsazo;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class PlayerWebViewClient extends NBSWebViewClient {
    public final ValsaZoPlayActivity activity;

    public PlayerWebViewClient(ValsaZoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 页面加载完成，调用js方法
        super.onPageFinished(view, url);
        if (ValsaZoPlayActivity.getWhiteboardWebView(activity) != null) {
            // The script runs on the whiteboard WebView held by the activity, which need not be
            // the view argument, and is skipped while that field is null.
            ValsaZoPlayActivity.getWhiteboardWebView(activity).loadUrl("javascript:shareWhiteboard()");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
