package app.valsazo;

import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;

import org.json.JSONObject;

/**
 * Delivers one message to the page's onMsgRecive function on the message WebView.
 */
public class ScriptMessageRunnable implements Runnable {
    public final ValsaZoPlayActivity activity;
    public final String message;

    public ScriptMessageRunnable(ValsaZoPlayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The WebView may already be gone when this runnable runs, so the message is then dropped.
        if (ValsaZoPlayActivity.getMessageWebView(activity) != null) {
            // the message is passed as a quoted JS string literal so it cannot break out of the call
            ValsaZoPlayActivity.getMessageWebView(activity).loadUrl("javascript:onMsgRecive(" + JSONObject.quote(message) + ")");
        }
    }
}
