/*
 * Keeps one shared OkHttp client with 15-second connect and read timeouts. request enqueues each
 * call, so the callback runs on an OkHttp worker thread, not the main thread; post builds a POST
 * to the given URL.
 */
package app.reader.marks.data.net;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The HTTP client of the mark sync: each call is sent asynchronously and answered to its callback.
 */
public class ApiClient {
    private static ApiClient instance;
    /**
     * One client for all calls lets them share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void request(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    public void post(String url, RequestBody body, Callback callback) {
        request(new Request.Builder().url(url).post(body).build(), callback);
    }
}
