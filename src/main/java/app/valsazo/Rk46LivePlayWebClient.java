/*
 * WebViewClient for the live activity that runs shareWhiteboard on the activity's whiteboard
 * WebView after a page finishes loading. Its page-start and SSL-error callbacks only pass through
 * to the instrumented base client.
 */
package app.valsazo;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class Rk46LivePlayWebClient extends NBSWebViewClient {
    public final Rk46LivePlayActivity activity;
    public Rk46LivePlayWebClient(Rk46LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //加载完成后调用白板共享方法
        super.onPageFinished(view, url);
        // The script is sent to wv_whiteboard whatever the view argument is, and skipped when that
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
