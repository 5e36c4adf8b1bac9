/*
 * Shows the recommended journals and newspapers of two tabs from one local server. The server
 * answers with two titled entries whose ISSN is prefixed J or N, depending on whether the query
 * names the journal channel. Both URL formats are shared statics that are swapped for the test and
 * restored in finally. The test opens on the journal tab and checks the first row, then taps the
 * newspaper tab and checks that the rows now come from the newspaper query.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class ResourceChannelActivityTest {

    @Test
    public void showsTheFirstChannelAndATappedTabLoadsItsOwn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reco", exchange -> {
            // The prefix is the only difference between the replies, so an ISSN of J-0001 or
            // N-0001 shows which channel was loaded.
            String kind = exchange.getRequestURI().getQuery().contains("journal") ? "J" : "N";
            // Only the first entry has a period; the second leaves it out.
            byte[] body = ("{\"list\":[{\"title\":\"" + kind + "1\",\"issn\":\"" + kind + "-0001\",\"period\":\"monthly\"},"
                    + "{\"title\":\"" + kind + "2\",\"issn\":\"" + kind + "-0002\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        String[] saved = {SearchConstants.JOURNAL_URL_FORMAT, SearchConstants.NEWSPAPER_URL_FORMAT};
        // The %d receives the start offset of the page.
        SearchConstants.JOURNAL_URL_FORMAT = host + "/reco?channel=journal&start=%d";
        SearchConstants.NEWSPAPER_URL_FORMAT = host + "/reco?channel=newspaper&start=%d";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceChannelActivity.class)
                    .putExtra("channel", ResourceChannelActivity.CHANNEL_JOURNAL);
            ResourceChannelActivity activity = Robolectric.buildActivity(ResourceChannelActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvList);
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertTrue(activity.findViewById(R.id.llJournal).isSelected());
            // A row's author line shows the ISSN after a full-width colon prefix.
            assertEquals("ISSN：J-0001", firstRowAuthor(list));

            activity.findViewById(R.id.llNewspaper).performClick();
            // After the tap the list again holds two rows, so the channel is told apart by the
            // ISSN of the first row.
            waitFor(() -> list.getAdapter().getCount() == 2);
            assertEquals("ISSN：N-0001", firstRowAuthor(list));
        } finally {
            SearchConstants.JOURNAL_URL_FORMAT = saved[0];
            SearchConstants.NEWSPAPER_URL_FORMAT = saved[1];
            server.stop(0);
        }
    }

    /**
     * Builds row 0 with no recycled view and reads the text of its author field.
     */
    private static String firstRowAuthor(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvAuthor)).getText().toString();
    }

    /**
     * Idles once before the first check so that main-thread work already posted runs first, then
     * polls for up to 300 rounds of 50 ms. It asserts nothing, so a timeout shows up in the
     * caller's next assertion.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
