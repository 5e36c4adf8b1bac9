/*
 * Starts a local HttpServer whose reply lists one recommended course, runs RecommendLoadTask
 * against it, and records for each progress callback whether it ran on the main looper. The test
 * expects exactly one progress callback, made on the main thread, before onPostExecute ends the
 * wait.
 */
package app.opencourse.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.task.TaskCallback;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendLoadTaskTest {

    @Test
    public void eachRecommendedCourseReachesTheListenerOnTheMainThread() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // One entry under msg.list, so exactly one progress update is expected.
            byte[] body = "{\"result\":1,\"msg\":{\"list\":[{\"videoname\":\"Algebra\"}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Copy-on-write lists let callbacks on any thread append while the test thread reads them.
        final List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        final List<Object> done = new CopyOnWriteArrayList<>();
        RecommendLoadTask task = new RecommendLoadTask();
        task.setListener(new TaskCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onUpdateProgress(Object progress) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onPostExecute(Object result) {
                done.add(result);
            }
        });
        try {
            task.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/recommend");
            // Waits up to 500 × 20 ms = 10 s for onPostExecute, idling so that callbacks posted to
            // the main looper run.
            for (int i = 0; i < 500 && done.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stops the server even when the wait is interrupted.
            server.stop(0);
        }

        // A missing update gives an empty list, and an update off the main thread gives false, so
        // both fail.
        assertEquals(Arrays.asList(true), onMainThread);
    }
}
