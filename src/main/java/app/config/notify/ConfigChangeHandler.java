/*
 * Response peeker that checks the request URL of each inspected response with shouldHandle. When
 * the URL is accepted and a listener was given, it registers that listener with the
 * ConfigChangeNotifier singleton, so the listener fires on the next notification.
 */
package app.config.notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.client.interceptor.ResponsePeeker;

import http.RawResponse;

public class ConfigChangeHandler extends ResponsePeeker {

    public Context appContext;
    public ConfigChangeCallback listener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConfigChangeHandler(Context context, ConfigChangeCallback listener) {
        // Only the application context is kept, so an Activity passed in is not retained by this
        // handler.
        appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void peekBody(RawResponse response) {

        String requestUrl = response.getRequest().getUrl();
        if (shouldHandle(requestUrl)) {
            if (listener != null) {
                ConfigChangeNotifier.getInstance().addListener(listener);
            }
        }
    }

    private boolean shouldHandle(String requestUrl) {

        return false;
    }
}
