/*
 * Runs the audio content screen under Robolectric against an embedded HttpServer, with the static
 * MOBILE_LEARN_URL pointed at that server for the length of the test. The server answers a path
 * ending in /cata with two categories and every other path with one channel, whose name depends on
 * whether the query asks for cataId=42. The test waits for the category bar to fill, taps the
 * second category and then waits for that category's channel row. Each wait sleeps and drains the
 * main looper in turn, so work finishing on other threads can post its results and have them run.
 */
package com.elnoren.mobile.contentcenter.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;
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
public class ContentCenterAudioActivityTest {

    @Test
    public void theColumnsCategoriesFillTheBarAndATappedOneListsItsChannels() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when building URLs; backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // A request to ".../cata" gets categories 41 "Novels" and 42 "Poems". Any other
            // request, such as one with "cataId=42" in its query, gets a single channel: "Tang
            // poems" for 42 and "Other" for every other query.
            String json = exchange.getRequestURI().getPath().endsWith("/cata")
                    ? "{\"list\":[{\"cataId\":\"41\",\"cataName\":\"Novels\"},{\"cataId\":\"42\",\"cataName\":\"Poems\"}]}"
                    : "{\"list\":[{\"channel\":\"" + (query.contains("cataId=42") ? "Tang poems" : "Other")
                    + "\",\"uuid\":\"c1\"}],\"page\":1,\"pageCount\":1}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so it matches
            // exactly what is written below.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // MOBILE_LEARN_URL is a static field that other tests share, so its value is saved here
        // and put back in the finally block.
        String base = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            RssCataInfo cata = new RssCataInfo();
            cata.setCataName("有声读物");
            cata.setResourceType(4);
            cata.setCataId("-4");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentCenterAudioActivity.class)
                    .putExtra("cata", cata);
            ContentCenterAudioActivity activity = Robolectric.buildActivity(ContentCenterAudioActivity.class, intent).setup().get();
            ViewGroup bar = (ViewGroup) activity.findViewById(R.id.llCataBar);
            // Two children means both categories from the /cata response have been added to the
            // bar.
            waitFor(() -> bar.getChildCount() == 2);
            assertEquals("Poems", ((TextView) bar.getChildAt(1)).getText().toString());

            bar.getChildAt(1).performClick();
            // Polling for "Tang poems" rather than any row makes sure the list shows the second
            // category's channels and not "Other".
            waitFor(() -> "Tang poems".equals(firstRow(activity)));
            assertEquals("Tang poems", firstRow(activity));
            assertEquals(true, bar.getChildAt(1).isSelected());
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = base;
            server.stop(0);
        }
    }

    /**
     * Returns null while the list is missing or its adapter holds fewer than two items, so waitFor
     * keeps polling. Once loaded, it reads row 0 and expects that row's view to be a TextView
     * itself.
     */
    private static String firstRow(ContentCenterAudioActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_audio_content);
        if (list == null || list.getAdapter().getCount() < 2) {
            return null;
        }
        return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
    }

    /**
     * Allows up to 750 rounds of a 20 ms sleep followed by a looper drain, about 15 seconds. It
     * returns quietly on timeout, so the next assertion is what reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
