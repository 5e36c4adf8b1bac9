/*
 * Exposes three JavascriptInterface methods to page script and forwards each one to the registered
 * JsCallback. Calls made while no callback is set are dropped.
 */
package app.valsazo;

import android.webkit.JavascriptInterface;

public class JsBridge {
    public JsCallback callback;

    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void postMsg(String msg) {
        // The field is read once, so the null check and the call use the same callback even if
        // setCallback runs meanwhile on another thread.
        JsCallback callback = this.callback;
        if (callback != null) {
            callback.onMessage(msg);
        }
    }

    @JavascriptInterface
    public void pushStatusCb(boolean status) {
        JsCallback callback = this.callback;
        if (callback != null) {
            callback.onStatusPushed(status);
        }
    }

    @JavascriptInterface
    public void showView(boolean status) {
        JsCallback callback = this.callback;
        if (callback != null) {
            callback.setViewVisible(status);
        }
    }
}
