/*
 * Drives the journal year screen against a local HTTP server that answers every path under /j. A
 * request for /jjour returns two years, and any other path returns fourteen issue names built from
 * that path. The test waits for the background load, then checks the year wheel, the page dots,
 * navigation by dot and the web viewer opened for the first issue. Each polling round sleeps on
 * the test thread so the request can finish, then idles the main looper so the UI updates it
 * posted can run.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.fanzhou.R;
import com.fanzhou.scholarship.widget.WheelView;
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
public class JourYearActivityTest {

    @Test
    public void pagesTheLatestYearsIssuesAndOpensOne() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress wherever
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context matches by path prefix, so this one handler also serves /jjour and
        // /jjour/y2024. Issue names come out as the path plus a number, such as /jjour/y2024-1.
        server.createContext("/j", exchange -> {
            String path = exchange.getRequestURI().getPath();
            StringBuilder json = new StringBuilder();
            if (path.equals("/jjour")) {
                json.append("{\"years\":[{\"title\":\"2024\",\"url\":\"y2024\"},{\"title\":\"2023\",\"url\":\"y2023\"}]}");
            } else {
                json.append("{\"issues\":[");
                for (int i = 1; i <= 14; i++) {
                    json.append(i > 1 ? "," : "").append('"').append(path).append('-').append(i).append('"');
                }
                json.append("]}");
            }
            byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
            // The length given here is the exact body size, and closing the stream below completes
            // the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), JourYearActivity.class)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/j")
                    .putExtra("title", "Journal");
            JourYearActivity activity = Robolectric.buildActivity(JourYearActivity.class, intent).setup().get();
            LinearLayout dots = (LinearLayout) activity.findViewById(R.id.llDots);
            // Up to 300 rounds of 50 ms, about 15 seconds; the dots appear only once the issues of
            // the latest year are laid out.
            for (int i = 0; i < 300 && dots.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Two years in the reply give a wheel whose highest index is 1.
            assertEquals(2, ((WheelView) activity.findViewById(R.id.wvYear)).getMaxValue() + 1);
            // 14 issues of the latest year: a page of 12 and a page of 2.
            assertEquals(2, dots.getChildCount());
            ViewPager pager = (ViewPager) activity.findViewById(R.id.vpCatalogs);
            // Tapping dot 1 moves the pager straight to the second page, while swiping stays
            // switched off.
            dots.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
            assertFalse(JourYearActivity.isSwipeEnabled(activity));

            GridView page = (GridView) pager.getChildAt(0);
            // The first cell of page 0 is issue /jjour/y2024-1, and its viewer URL is the year URL
            // /jjour/y2024 followed by an issue query.
            page.performItemClick(page.getChildAt(0), 0, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            WebViewerParams params = opened.getParcelableExtra("webViewerParams");
            assertEquals("/jjour/y2024-1", params.getTitle());
            assertTrue(params.getUrl().startsWith("http://127.0.0.1:" + server.getAddress().getPort() + "/jjour/y2024?issue="));
        } finally {
            // Stopping with no delay frees the port even when an assertion failed.
            server.stop(0);
        }
    }
}
