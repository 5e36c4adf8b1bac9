/*
 * Searches chapters for the keyword extra on a local server that is set into the search URL
 * format, and checks that the chapter found opens through the path server activity. The reply has
 * one entry, and its readurl becomes the bookProtocal extra unchanged.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.pathserver.PathRequestActivity;
import com.fanzhou.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.scholarship.SearchConstants;

@RunWith(RobolectricTestRunner.class)
public class SearchChapterActivityTest {

    @Test
    public void aChapterFoundOpensThroughThePathServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", exchange -> {
            byte[] body = "{\"list\":[{\"title\":\"Refraction\",\"readurl\":\"book://ss/123?page=4\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The search format is a shared static, so it is kept here and put back in finally.
        String[] saved = {SearchConstants.SEARCH_URL};
        // The %d takes the search type and the %s takes the keyword, which is light here.
        SearchConstants.SEARCH_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/search?type=%d&kw=%s";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChapterActivity.class).putExtra("keyword", "light");
            SearchChapterActivity activity = Robolectric.buildActivity(SearchChapterActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // Polls until the single result row arrives.
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The adapter item is the title string of the entry.
            assertEquals("Refraction", list.getAdapter().getItem(0));
            list.performItemClick(null, 0, 0);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(PathRequestActivity.class.getName(), open.getComponent().getClassName());
            // The read URL, including its query, passes through as it is.
            assertEquals("book://ss/123?page=4", open.getStringExtra("bookProtocal"));
        } finally {
            SearchConstants.SEARCH_URL = saved[0];
            server.stop(0);
        }
    }
}
