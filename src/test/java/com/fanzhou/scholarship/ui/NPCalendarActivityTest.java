/*
 * Runs the newspaper calendar against a local server that is set into the calendar URL format, and
 * the server's reply depends on whether the query names month 5. Without a month it returns dates
 * in March and May, from which the screen builds its year and its month grid. The screen then asks
 * for the latest month, May, and lists those issues. Tapping an issue opens the article list of
 * that issue, with a URL and title made from the paper id and the date.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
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
public class NPCalendarActivityTest {

    @Test
    public void showsTheLatestMonthsIssuesAndTheMonthsOfItsYear() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cal", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // The unfiltered reply gives months 3 and 5; the month=5 reply gives only the two May
            // dates, and not in date order.
            String issues = query.contains("month=5") ? "\"2024-05-09\",\"2024-05-02\""
                    : "\"2024-03-01\",\"2024-05-09\",\"2024-05-02\"";
            byte[] body = ("{\"issues\":[" + issues + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The static format is shared by the whole process, so its value is kept here and put back
        // in finally for later tests.
        String[] saved = {SearchConstants.CALENDAR_URL};
        // The %s receives the paperId extra, which is p1 here.
        SearchConstants.CALENDAR_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/cal?paperid=%s";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NPCalendarActivity.class)
                    .putExtra("paperId", "p1").putExtra("title", "Daily");
            NPCalendarActivity activity = Robolectric.buildActivity(NPCalendarActivity.class, intent).setup().get();
            ListView issues = (ListView) activity.findViewById(R.id.lvIssues);
            // Waits for the May issues, since the list stays empty until the second reply is
            // applied.
            for (int i = 0; i < 300 && issues.getAdapter().getCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Daily", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("2024年", ((TextView) activity.findViewById(R.id.tvYear)).getText().toString());
            assertEquals(2, issues.getAdapter().getCount());
            // The date 2024-05-02 comes first although the server sent it second, so the list is
            // ordered by ascending date.
            assertEquals("2024-05-02", issues.getAdapter().getItem(0));
            GridView months = (GridView) activity.findViewById(R.id.gvMonth);
            // Months 3 and 5 from the first reply give two grid cells, with March first.
            assertEquals(2, months.getAdapter().getCount());
            assertEquals("3月", months.getAdapter().getItem(0));

            issues.performItemClick(null, 0, 0);
            Intent articles = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewspaperOneCategoryInfoActivity.class.getName(), articles.getComponent().getClassName());
            // The issue URL carries paperid p1, the tapped date and page 0.
            assertEquals(true, articles.getStringExtra("url").endsWith("apis/np/issue?paperid=p1&date=2024-05-02&page=0"));
            assertEquals("Daily 2024-05-02", articles.getStringExtra("title"));
        } finally {
            SearchConstants.CALENDAR_URL = saved[0];
            server.stop(0);
        }
    }
}
