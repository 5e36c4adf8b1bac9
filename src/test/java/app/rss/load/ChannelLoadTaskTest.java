/*
 * Runs ChannelLoadTask.doInBackground directly against a local server that serves one page of two
 * channels, and records what the task hands to its TaskCallback. Each channel should reach
 * onUpdateProgress as an RssChannelInfo. The PagingState given to onPostExecute should carry the
 * reply's page count and count, but a size of 20 whatever size the reply states. A second task,
 * run after the server has stopped, checks that a failed load returns false.
 */
package app.rss.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.task.TaskCallback;
import rss.task.PagingState;

import com.elnoren.mobile.rss.RssChannelInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoadTaskTest {

    @Test
    public void publishesEachChannelOfThePageAndForcesThePageSize() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/channels", exchange -> {
            byte[] body = ("{\"page\":1,\"pageCount\":3,\"count\":45,\"size\":10,\"list\":["
                    + "{\"uuid\":\"u1\",\"channel\":\"News\",\"cataId\":\"5\",\"cataName\":\"Audio\",\"episode\":3},"
                    + "{\"uuid\":\"u2\",\"channel\":\"Talk\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/channels";
        // Progress may be delivered from a thread other than the test thread, so a thread-safe
        // list collects it.
        final List<Object> published = new CopyOnWriteArrayList<>();
        // A one-element array lets the anonymous callback store the result it receives.
        final Object[] posted = new Object[1];
        ChannelLoadTask task = new ChannelLoadTask(RuntimeEnvironment.getApplication());
        task.setCallback(new TaskCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onUpdateProgress(Object progress) {
                published.add(progress);
            }

            @Override
            public void onPostExecute(Object result) {
                posted[0] = result;
            }
        });
        Boolean ok;
        try {
            // Called on the test thread instead of executing the task, so the result is available
            // at once. The finally block stops the server even if the call throws, and that stop
            // is also what makes the later failing load fail.
            ok = task.doInBackground(url);
        } finally {
            server.stop(0);
        }
        // Runs any progress updates posted to the main looper before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        // Invoked by hand because doInBackground ran outside the task's normal execution; this is
        // the call that passes the PagingState to the callback.
        task.onPostExecute(ok);

        assertTrue(ok);
        assertEquals(2, published.size());
        RssChannelInfo first = (RssChannelInfo) published.get(0);
        assertEquals("u1", first.getUuid());
        assertEquals("News", first.getChannel());
        assertEquals("Audio", first.getCataName());
        assertEquals(3, first.getEpisode());
        assertEquals("Talk", ((RssChannelInfo) published.get(1)).getChannel());
        PagingState page = (PagingState) posted[0];
        assertEquals(3, page.getPageCount());
        assertEquals(45, page.getCount());
        // The reply said size 10, yet the state holds 20, so the task replaces the server's page
        // size.
        assertEquals(20, page.getSize());

        ChannelLoadTask failing = new ChannelLoadTask(RuntimeEnvironment.getApplication());
        // The server is gone: the load fails and reports false.
        assertFalse(failing.doInBackground(url));
    }
}
