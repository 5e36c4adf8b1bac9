/*
 * Starts the results screen on a local HTTP server that answers every /search request with one
 * book. It then checks the row's author text, that tapping the row opens the book detail screen
 * with the item's interfdetailurl, and that picking the second entry of the More popup searches
 * again with a field parameter appended and closes the popup. Every query is recorded, so the
 * number of searches and the text of the second one can be asserted.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fanzhou.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {

    @Test
    public void listsTheBooksOpensOneAndSearchesAnotherField() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", exchange -> {
            // Only the query is kept; the second entry in this list is the re-search.
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"list\":[{\"title\":\"Optics\",\"author\":\"Born\",\"isbn\":\"123\",\"dxid\":\"d1\","
                    + "\"interfdetailurl\":\"http://127.0.0.1/detail/1\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                    .putExtra("searchUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/search?kw=optics")
                    .putExtra("keyword", "optics");
            SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // The first load runs in the background, so the test waits until the adapter has a
            // row.
            waitFor(() -> list.getAdapter().getCount() > 0);
            // getView builds a fresh row for position 0, with no recycled view, so its author
            // label can be read.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("作者：Born", ((TextView) row.findViewById(R.id.tvAuthor)).getText().toString());
            list.performItemClick(row, 0, 0);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("http://127.0.0.1/detail/1", detail.getStringExtra("detailUrl"));

            activity.findViewById(R.id.btnMore).performClick();
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            ((ListView) popup.getContentView()).performItemClick(null, 1, 0);
            // Two requests in all: the initial load and the one the popup choice triggers.
            waitFor(() -> queries.size() == 2);
            assertEquals("kw=optics&field=title", queries.get(1));
            assertFalse(popup.isShowing());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls done up to 300 times with 50 ms sleeps, about 15 s, idling the main looper each round
     * so results posted from background work are applied; on timeout it returns silently and
     * leaves the following assert to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
