/*
 * Serves a paging JSON feed from a local HTTP server and checks that
 * RssContentCenterResourceActivity keeps fetching pages until the stated page count is reached. It
 * must then remove its loading footer and clear hasMore. The server answers every request with the
 * same one-row body that reports three pages, so each request adds exactly one row.
 */
package com.elnoren.mobile.main.subscribemarket.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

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
public class RssContentCenterResourceActivityTest {

    @Test
    public void loadsPagesAsTheListEndsUntilTheLastAndDropsTheFooter() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res", exchange -> {
            byte[] body = ("{\"page\":1,\"pageCount\":3,\"count\":41,\"size\":20,\"list\":["
                    + "{\"uuid\":\"r1\",\"channel\":\"Lectures\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssContentCenterResourceActivity.class);
            // The %d slot is left for the activity to fill; the handler ignores the query, so
            // every page gets the same answer.
            intent.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/res?page=%d");
            RssContentCenterResourceActivity activity = Robolectric.buildActivity(RssContentCenterResourceActivity.class, intent).setup().get();
            // Polls for up to ten seconds of uptime, stopping early once the footer is gone.
            long end = SystemClock.uptimeMillis() + 10000;
            while (activity.listView.getFooterViewsCount() > 0 && SystemClock.uptimeMillis() < end) {
                // The real sleep gives the network thread time to answer. SystemClock.sleep moves
                // Robolectric's clock so that delayed main-thread posts come due, and idle then
                // runs them.
                Thread.sleep(50);
                SystemClock.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Each of the three pages holds one row; the short list keeps asking for the next one.
            assertEquals(3, activity.adapter.getCount());
            assertEquals(0, activity.listView.getFooterViewsCount());
            assertEquals(false, activity.hasMore);
        } finally {
            server.stop(0);
        }
    }
}
