/*
 * Chrome client for a BaseWebView that logs every JavaScript alert, confirm and prompt with its
 * page URL, shows alert text as a long toast, and then leaves each dialog to the default
 * WebChromeClient handling.
 */
package app.ui.invite;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.elnoren.misavio.aphone.view.BaseWebView;

public class BaseWebChromeClient extends WebChromeClient {
    /**
     * Held so the alert toast can use the web view's context.
     */
    public final BaseWebView webView;

    public BaseWebChromeClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.d("MyWebView", "url:" + url + "\n" + "message:" + message);
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_LONG).show();
        // The toast is extra; the default handler still decides the alert's result.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Log.d("MyWebView: onJsConfirm", "url:" + url + "\n" + "message:" + message);
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.d("MyWebView: onJsPrompt", "url:" + url + "\n" + "message:" + message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

}
