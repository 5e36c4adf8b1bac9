/*
 * Fetches a yes/no answer from the elective-course endpoint on a new background thread for each
 * call, then delivers it to a callback on the main thread. checkElectiveCourse builds the request,
 * reads the JSON body and posts the result through a main-looper Handler. The shared OkHttpClient
 * is the only state that lasts across calls, and any failure collapses to false.
 */
package app.resource.ui;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.api.urls.ReaderUrls;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the server whether the account has elective courses, which decides if the
 * "optional course" entry is shown.
 */
public class SelfSelectHelper {

    /**
     * Receives the answer on the main thread; succeed is true only when the body's "result" was 1.
     */
    public interface OperateCallback {
        void onResult(boolean succeed);
    }

    /**
     * One client is shared by every call, so OkHttp's connection pool and dispatcher are reused
     * and not rebuilt for each check.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Runs the request off the main thread; the answer ("result" 1) comes back on the main thread.
     * A failed request answers false.
     */
    public static void checkElectiveCourse(final OperateCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts false, so an exception, a non-2xx status or a missing body all end up
                // answered as false.
                boolean has = false;
                try {
                    Request request = new Request.Builder().url(ReaderUrls.haveElectiveCourseUrl()).build();
                    Response response = CLIENT.newCall(request).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            JSONObject json = NBSJSONObjectInstrumentation.init(response.body().string());
                            // optInt gives 0 when "result" is absent, so {} yields false, and
                            // {"result":2} is false as well.
                            has = json.optInt("result") == 1;
                        }
                    } finally {
                        // Closing in finally releases the connection even when reading or parsing
                        // the body throws.
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the anonymous Runnable can only capture final
                // or effectively final variables.
                final boolean result = has;
                // callback must be non-null, because it is called on the main thread without a
                // check.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
