/*
 * Acts when a page of the web screen finishes loading. It switches the web view to a hardware
 * layer, defines and then calls a page function that passes the stored user info to
 * JsUtils.getUserInfo, and finally notifies the screen. The other two overrides only pass through
 * to the superclass.
 */
package app.garvotor.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class WebPageClient extends NBSWebViewClient {

    public final WebPageActivity activity;

    public WebPageClient(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // The superclass handling runs first, before the page scripts below are queued.
        super.onPageFinished(webView, s);
        WebPageActivity.getWebView(activity).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The function is only defined by this first loadUrl and is called by the next one, so
        // these two calls must keep their order.
        WebPageActivity.getWebView(activity).loadUrl(
                "javascript:" +
                        "function judgeUserInfo() { var userName= window.localStorage.getItem('elnoren_user_infos');" +
                        "JsUtils.getUserInfo(userName);}");
        // Reads the 'elnoren_user_infos' entry from localStorage and passes it to
        // JsUtils.getUserInfo.
        WebPageActivity.getWebView(activity).loadUrl("javascript:judgeUserInfo();");
        // The screen is notified last, after both scripts have been queued.
        WebPageActivity.onPageLoaded(activity);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }
}
