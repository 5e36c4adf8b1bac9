/*
 * Points ApiUrls.NOTE_URL at a local server whose only path records each request's query and
 * answers with an empty 200. The single test then checks that NoteResourceActivity toasts an empty
 * result, and that the load-more listener asks for the next page. The recorded queries are the
 * only evidence of which page was requested.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class NoteResourceActivityTest {

    private HttpServer server;
    private String host;
    /**
     * The handler adds from the server's thread while the test thread reads, so a thread-safe list
     * is used.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/newnote/getnoteresource", exchange -> {
            calls.add(exchange.getRequestURI().getQuery());
            // A length of -1 sends no body; the activity is expected to treat that as empty data
            // and show a toast.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        host = ApiUrls.NOTE_URL;
        ApiUrls.NOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        ApiUrls.NOTE_URL = host;
        server.stop(0);
    }

    @Test
    public void anEmptyAnswerIsToldAndLoadingMoreAsksForTheNextPage() throws Exception {
        NoteResourceActivity activity = Robolectric.buildActivity(NoteResourceActivity.class).setup().get();
        // Polls up to about 15 seconds for any toast, idling the main looper so the callback that
        // shows it can run.
        for (int i = 0; i < 750 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("获取笔记资源数据为空！", ShadowToast.getTextOfLatestToast());

        // The listener is built on the activity and called directly, as a scroll to the end would.
        new app.garvotor.listeners.NoteResourceLoadMoreListener(activity).onLoadMore();
        // Only the server-side request is awaited here, so the main looper is not idled.
        for (int i = 0; i < 750 && calls.size() < 2; i++) {
            Thread.sleep(20);
        }
        // The startup load is expected to ask for page 0, and the load-more request for page 1.
        assertTrue(calls.get(0).contains("page=0"));
        assertTrue(calls.get(1).contains("page=1"));
    }
}
