/*
 * Runnable that hands one chat message to the chat page's onMsgRecive script function and does
 * nothing when the chat WebView is null.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;

import org.json.JSONObject;

public class Rk46LiveMessageSender implements Runnable {
    public final Rk46LivePlayActivity activity;
    public final String message;

    public Rk46LiveMessageSender(Rk46LivePlayActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.wv_chat != null) {
            activity.wv_chat.loadUrl("javascript:onMsgRecive(" + toScriptLiteral(message) + ")");
        }
    }

    private static String toScriptLiteral(String value) {
        // The quoted literal is script-safe, and "%" becomes "%25" so that the URL decoding in
        // loadUrl gives back the original text.
        return JSONObject.quote(value).replace("%", "%25");
    }
}
