/*
 * Chrome client for a MelvoZa web view that logs each JavaScript alert with its page URL and
 * leaves the dialog itself to the default WebChromeClient.
 */
package app.ui.invite;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elnoren.misavio.aphone.view.MelvoZa;

public class CardWebChromeClient extends WebChromeClient {
    public final MelvoZa melvoZa;

    public CardWebChromeClient(MelvoZa melvoZa) {
        this.melvoZa = melvoZa;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.d("MyWebView", "url:" + url + "\n" + "message:" + message);
        // Unlike BaseWebChromeClient, no toast is shown.
        return super.onJsAlert(view, url, message, result);
    }
}
