/*
 * Sends one GET on a new thread for each call and hands the result back through a Handler on the
 * main looper.
 */
package app.course.attach;

import android.os.Handler;
import android.os.Looper;

import com.fanzhou.loader.Result;

import app.common.util.NetworkUtils2;

/**
 * Runs one request off the main thread and reports on the main thread: onStart before it is sent,
 * then onResult with the answer's text as the result's data (status 1), or status 0 and no data
 * when nothing came back.
 */
public class AsyncRequestHelper {

    public interface ResultCallback {
        void onStart();

        void onResult(Result result);

        void onProgressChanged(int current, int total);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(final String url, final ResultCallback callback) {
        // onStart runs on the calling thread, before the worker starts.
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = new Result();
                try {
                    String text = NetworkUtils2.get(url, false);
                    result.setRawData(text);
                    result.setData(text);
                    // rawData and data both hold the same text.
                    result.setStatus(text == null ? 0 : 1);
                } catch (Exception e) {
                    // On an exception only the message is set; status and data are not.
                    result.setMessage(e.getMessage());
                }
                // Posting to the main looper's Handler is what moves onResult onto the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
