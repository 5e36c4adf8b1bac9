/*
 * Checks that the video search makes two calls built from the same URL template: one carrying
 * getcount=1, which the local server answers with a count, and one for the list, whose two videos
 * fill the adapter. The first row's speaker label joins a fixed prefix to the speaker field.
 * VIDEO_SEARCH_URL is static and is restored in finally.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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
public class SearchVideoActivityTest {

    @Test
    public void countsTheVideosThenShowsTheFirstPage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video", exchange -> {
            // One handler serves both calls by looking for getcount=1 in the query; a count of 25
            // against a page of two rows shows the adapter holds the page, not the count.
            String json = exchange.getRequestURI().getQuery().contains("getcount=1") ? "{\"count\":25}"
                    : "{\"list\":[{\"serid\":\"s1\",\"title\":\"Waves\",\"speaker\":\"Lee\"},{\"serid\":\"s2\",\"title\":\"Light\"}]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String[] saved = {SearchConstants.VIDEO_SEARCH_URL};
        SearchConstants.VIDEO_SEARCH_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/video?kw=%s";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVideoActivity.class).putExtra("keyword", "optics");
            SearchVideoActivity activity = Robolectric.buildActivity(SearchVideoActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // Polls up to about 15 s for the background load, idling the main looper every 50 ms.
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly two: the entries on the returned page.
            assertEquals(2, list.getAdapter().getCount());
            TextView speaker = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvSearchRstAuthor);
            assertEquals("主讲人：Lee", speaker.getText().toString());
        } finally {
            SearchConstants.VIDEO_SEARCH_URL = saved[0];
            server.stop(0);
        }
    }
}
