/*
 * Runnable that hands one chat message to the chat page's onMsgRecive script function and does
 * nothing when the chat WebView is null.
 */
package app.valsazo;

import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;

import org.json.JSONObject;

public class LiveReplayMessageSender implements Runnable{
    public final ValsaZoReplayActivity activity;
    public final String message;

    public LiveReplayMessageSender(ValsaZoReplayActivity activity, String message) {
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
        // JSONObject.quote produces a quoted, escaped script string. "%" becomes "%25" because
        // loadUrl URL-decodes javascript: URLs, so "50%" arrives in the script as "50%".
        return JSONObject.quote(value).replace("%", "%25");
    }
}
