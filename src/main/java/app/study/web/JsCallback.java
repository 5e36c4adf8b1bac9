/*
 * Holds one app-wide Handler behind the shared INSTANCE; the web module calls handle, which
 * forwards to whatever handler the app set, so setHandler must run before page calls can be
 * served.
 */
package app.study.web;

import android.content.Context;

/**
 * Calls from page JavaScript that the web module passes on to the app; the app sets the handler
 * at start.
 */
public class JsCallback {

    public static final JsCallback INSTANCE = new JsCallback();

    public Handler handler;

    public static JsCallback getInstance() {
        return INSTANCE;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * False when no handler is set or it does not know the call.
     */
    public boolean handle(Context context, String name, String content) {
        return handler != null && handler.handle(context, name, content);
    }

    public interface Handler {
        boolean handle(Context context, String name, String content);
    }
}
