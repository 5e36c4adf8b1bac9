/*
 * Runs BookReviewActivity against a local HttpServer that returns two reviews, and checks the rows
 * the list adapter builds. The first test covers a review with an empty username, which should
 * show the user id instead, and the back button closing the screen. The second passes one row view
 * through getView for both reviews. This checks that a review with empty content clears the text
 * left by the previous one. Both tests wait for the adapter to fill, because the reviews arrive
 * from a request served on another thread.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class BookReviewActivityTest {

    @Test
    public void listsTheReviewsAndTheBackButtonCloses() throws Exception {
        // Port 0 picks a free port, and the query extra is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reviews", exchange -> {
            // The first review has an empty username and userid 7, which is what the name check
            // below relies on.
            byte[] body = ("{\"reviews\":[{\"userid\":7,\"username\":\"\",\"content\":\"Good\"},"
                    + "{\"userid\":8,\"username\":\"Ann\",\"content\":\"Long\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReviewActivity.class)
                    .putExtra("query", "http://127.0.0.1:" + server.getAddress().getPort() + "/reviews?id=1")
                    .putExtra("title", "A Book");
            BookReviewActivity activity = Robolectric.buildActivity(BookReviewActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // Waits up to 300 × 50 ms for the adapter to get rows, idling the main looper so the
            // loaded list is applied.
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getCount());
            // A review without a user name shows the user's id.
            TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle);
            // userid is a JSON number, but the row shows it as the text 7.
            assertEquals("7", name.getText().toString());
            activity.findViewById(R.id.btnBack).performClick();
            // isFinishing is true right after the click, with no looper idle needed.
            assertTrue(activity.isFinishing());
        } finally {
            // Stopped in finally, so the port is freed even if an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aReusedRowOfAReviewWithoutTextShowsNoOtherReviewsText() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reviews", exchange -> {
            // The second review's content is empty, the case the recycled row must handle.
            byte[] body = ("{\"reviews\":[{\"userid\":7,\"username\":\"Bob\",\"content\":\"Good\"},"
                    + "{\"userid\":8,\"username\":\"Ann\",\"content\":\"\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookReviewActivity.class)
                    .putExtra("query", "http://127.0.0.1:" + server.getAddress().getPort() + "/reviews?id=1")
                    .putExtra("title", "A Book");
            BookReviewActivity activity = Robolectric.buildActivity(BookReviewActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A null convertView makes the adapter inflate a fresh row, filled with the first
            // review.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Good", ((TextView) row.findViewById(R.id.tvDetail)).getText().toString());
            // Scrolled on, the same row shows Ann's review, which has no text.
            row = list.getAdapter().getView(1, row, list);
            assertEquals("Ann", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            // The row still held "Good" from the first review, so this fails unless the adapter
            // sets the detail text even when the content is empty.
            assertEquals("", ((TextView) row.findViewById(R.id.tvDetail)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
