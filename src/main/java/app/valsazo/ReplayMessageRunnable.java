/*
 * Delivers a message string to the replay activity's message WebView by calling the page's
 * onMsgRecive JavaScript function. It does nothing when that WebView is null.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;

import org.json.JSONObject;

public class ReplayMessageRunnable implements Runnable {
    private final Rk46LiveReplayActivity activity;
    private final String message;

    public ReplayMessageRunnable(Rk46LiveReplayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (Rk46LiveReplayActivity.getMessageWebView(activity) != null) {
            Rk46LiveReplayActivity.getMessageWebView(activity).loadUrl("javascript:onMsgRecive(" + toJsString(message) + ")");
        }
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
}
