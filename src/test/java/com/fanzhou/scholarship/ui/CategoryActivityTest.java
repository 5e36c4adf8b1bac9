/*
 * Walks three screens against one local HttpServer that answers by path. /categories lists
 * category names, /category lists a category's journals, and every other path returns a journal's
 * info and url. The static SearchConstants urls point at that server during the test and are
 * restored in finally, because they are static fields shared with other tests. Each screen is
 * built from the intent its predecessor started, as recorded by the shadow, so no screen is really
 * launched.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import app.core.scholarship.SearchConstants;

/** From the journal categories to a category's journals, one journal's information and its years. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void categoryOpensItsJournalsAndAJournalItsYears() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The info answer is the fallback for every path other than the two named ones.
            String json = path.equals("/categories") ? "{\"categories\":[\"Science\",\"Arts\"]}"
                    : path.equals("/category") ? "{\"journals\":[\"Physics Today\"]}"
                    : "{\"info\":\"A monthly\",\"url\":\"http://127.0.0.1/pt/\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The original values are saved so that finally can put them back.
        String[] saved = {SearchConstants.JOUR_CATEGORY_URL, SearchConstants.JOUR_LIST_URL, SearchConstants.JOUR_INFO_URL};
        SearchConstants.JOUR_CATEGORY_URL = host + "/categories";
        // The %s placeholders are left in the format strings for the screens to fill.
        SearchConstants.JOUR_LIST_URL = host + "/category?name=%s";
        SearchConstants.JOUR_INFO_URL = host + "/info?magname=%s";
        try {
            Activity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
            Intent journalsIntent = clickFirst(categories);
            // The first row, Science, is passed on under the key category.
            assertEquals("Science", journalsIntent.getStringExtra("category"));

            Activity journals = Robolectric.buildActivity(JourOneCategoryActivity.class, journalsIntent).setup().get();
            Intent infoIntent = clickFirst(journals);
            assertEquals(JourOneCategoryInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

            Activity info = Robolectric.buildActivity(JourOneCategoryInfoActivity.class, infoIntent).setup().get();
            View years = info.findViewById(R.id.btnYears);
            // The years button is expected to show only once the info has loaded, so its
            // visibility is the signal to wait for.
            waitFor(info, () -> years.getVisibility() == View.VISIBLE);
            assertEquals("A monthly", ((TextView) info.findViewById(R.id.tvDetail)).getText().toString());
            years.performClick();
            Intent yearsIntent = shadowOf(info).getNextStartedActivity();
            assertEquals(JourYearActivity.class.getName(), yearsIntent.getComponent().getClassName());
            // url is taken from the info answer's url field, and title is the journal name tapped
            // in the list.
            assertEquals("http://127.0.0.1/pt/", yearsIntent.getStringExtra("url"));
            assertEquals("Physics Today", yearsIntent.getStringExtra("title"));
        } finally {
            SearchConstants.JOUR_CATEGORY_URL = saved[0];
            SearchConstants.JOUR_LIST_URL = saved[1];
            SearchConstants.JOUR_INFO_URL = saved[2];
            server.stop(0);
        }
    }

    /**
     * Waits for lvList to get rows, clicks position 0 with a null view and id 0, and returns the
     * intent that click started, or null if none was started.
     */
    private static Intent clickFirst(Activity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        waitFor(activity, () -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Polls done up to 300 times at 50 ms, about 15 s, idling the main looper each time. A
     * time-out returns silently, so the following assert is what reports it.
     */
    private static void waitFor(Activity activity, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
