/*
 * A Runnable that finds where a link finally leads and reports it on the main thread. run calls
 * the blocking resolveLocation, then posts the address through the Handler on the main looper.
 */
package app.course.attach;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.common.util.NetworkUtils2;

/**
 * Follows the redirects of a link off the UI thread and hands its final address to the web
 * page's callback on the UI thread (the original address when the request fails).
 */
public class JsResultDispatcher implements Runnable {

    public interface ResultCallback {
        void onResult(String url);
    }

    public final String url;
    public final ResultCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public JsResultDispatcher(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String resolveLocation() {
        // A one-element array handed to the redirect handler so it can record a new address. It
        // starts as the request address, which is returned when nothing replaces it.
        String[] last = new String[]{url};
        DefaultHttpClient client = NetworkUtils2.createClient(0, null);
        client.setRedirectHandler(new RedirectUrlHandler(this, last));
        try {
            client.execute(new HttpGet(url));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager frees this call's client whether or not the
            // request worked.
            client.getConnectionManager().shutdown();
        }
        return last[0];
    }

    @Override
    public void run() {
        final String location = resolveLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(location);
            }
        });
    }
}
