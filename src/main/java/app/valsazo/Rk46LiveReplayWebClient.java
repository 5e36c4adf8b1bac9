/*
 * WebViewClient for the replay activity that calls shareWhiteboard on that activity's whiteboard
 * WebView once a page finishes loading. Its page-start and SSL-error callbacks only pass through
 * to the instrumented base client.
 */
package app.valsazo;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class Rk46LiveReplayWebClient extends NBSWebViewClient {
    public final Rk46LiveReplayActivity activity;

    public Rk46LiveReplayWebClient(Rk46LiveReplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //加载完成后调用白板共享方法
        super.onPageFinished(view, url);
        // The call targets wv_whiteboard rather than the view argument and is skipped when that
        // field is null.
        if (activity.wv_whiteboard != null) {
            activity.wv_whiteboard.loadUrl("javascript:shareWhiteboard()");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only delegates to the base client, with no added behavior.
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors are handled by the base class.
        super.onReceivedSslError(view, handler, error);
    }
}
