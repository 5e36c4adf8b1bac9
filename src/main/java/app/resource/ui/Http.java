/*
 * Wraps OkHttp so that a GET's text answer, or its failure, reaches a Callback2 on the main
 * thread. get builds a Call that holds one OkHttp call. enqueue runs that call on OkHttp's
 * threads, reads the whole body there as a string, closes the response, and posts the outcome
 * through the shared main-looper Handler. Every Call shares one OkHttpClient. A Call can be
 * enqueued only once, because OkHttp rejects a second enqueue of the same call.
 */
package app.resource.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain text requests whose answer comes back on the main thread, as the course folder screens
 * use them.
 */
public class Http {

    public interface Callback2<T> {
        void onResponse(Call<T> call, Response<T> response);

        void onFailure(Call<T> call, Throwable t);
    }

    public static class Response<T> {
        private final int code;
        private final T body;

        public Response(int code, T body) {
            this.code = code;
            this.body = body;
        }

        public int code() {
            return code;
        }

        public T body() {
            return body;
        }
    }

    /**
     * One client serves every Call, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * One GET of a URL, read as text.
     */
    public static class Call<T> {
        private final okhttp3.Call call;

        Call(String url) {
            call = CLIENT.newCall(new Request.Builder().url(url).build());
        }

        public void cancel() {
            call.cancel();
        }

        @SuppressWarnings("unchecked")
        public void enqueue(final Callback2<T> callback) {
            // self is the wrapper handed back to the callback, not the OkHttp call that the inner
            // methods receive.
            final Call<T> self = this;
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call c, final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(self, e);
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                    // Any status, 200 or 404 alike, goes to onResponse with its code; only
                    // transport or read errors go to onFailure.
                    final int code = response.code();
                    final String text;
                    try {
                        // The body is read fully before posting, because the finally block closes
                        // the response and it can't be read after that; a null body gives a null
                        // text with the real status code.
                        text = response.body() != null ? response.body().string() : null;
                    } catch (IOException e) {
                        // A read failure takes the same onFailure path, so the callback gets
                        // onFailure instead of onResponse, still on the main thread.
                        onFailure(c, e);
                        return;
                    } finally {
                        response.close();
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The cast is unchecked; get makes T String, which matches the text
                            // read above.
                            callback.onResponse(self, new Response<T>(code, (T) text));
                        }
                    });
                }
            });
        }
    }

    public static Call<String> get(String url) {
        return new Call<>(url);
    }
}
