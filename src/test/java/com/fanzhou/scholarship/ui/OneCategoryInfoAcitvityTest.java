/*
 * Lists the newspapers of one category from a local server that is set into the category URL
 * format, then checks that tapping a paper opens its calendar and that back closes the screen. The
 * reply holds one paper, p7 named Daily, whose id and name become the extras of the calendar
 * intent.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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
public class OneCategoryInfoAcitvityTest {

    @Test
    public void listsTheCategorysPapersAndOpensAPapersCalendar() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/np", exchange -> {
            byte[] body = "{\"papers\":[{\"id\":\"p7\",\"name\":\"Daily\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The category format is a shared static, so it is kept here and restored in finally.
        String[] saved = {SearchConstants.NP_CATEGORY_URL};
        // The %s takes the categoryId extra, which is c1 here.
        SearchConstants.NP_CATEGORY_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/np?id=%s";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneCategoryInfoAcitvity.class)
                    .putExtra("categoryId", "c1").putExtra("categoryName", "News");
            OneCategoryInfoAcitvity activity = Robolectric.buildActivity(OneCategoryInfoAcitvity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            // Polls until the single paper row arrives.
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Position 0 is the only paper, and no row view is needed to dispatch the click.
            list.performItemClick(null, 0, 0);
            Intent calendar = shadowOf(activity).getNextStartedActivity();
            // The calendar screen receives the paper id as paperId and its name as title, the same
            // extras the calendar test starts NPCalendarActivity with.
            assertEquals(NPCalendarActivity.class.getName(), calendar.getComponent().getClassName());
            assertEquals("p7", calendar.getStringExtra("paperId"));
            assertEquals("Daily", calendar.getStringExtra("title"));
            // Back finishes the activity.
            activity.findViewById(R.id.btnBack).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            SearchConstants.NP_CATEGORY_URL = saved[0];
            server.stop(0);
        }
    }
}
