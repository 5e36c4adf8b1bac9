/*
 * Runs GpsActivity under Robolectric against a local HTTP server that answers the geocoder path
 * and the city-list path with fixed JSON. startServer points the static ApiUrls.NOTE_URL and
 * PASSPORT_URL at that server, and stopServer puts the saved values back. Because those fields are
 * static, any other code in the same JVM reads this server's address while a test runs. The
 * activity's requests finish on other threads, so each test polls with waitFor, which idles the
 * main looper so the posted callbacks run before the assertions.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class GpsActivityTest {

    /**
     * Created fresh before each test and stopped after it, so no state carries from one test to
     * the next.
     */
    private HttpServer server;
    /**
     * Holds the original NOTE_URL, and passport holds the original PASSPORT_URL, so that
     * stopServer can restore them.
     */
    private String host;
    private String passport;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back with getAddress
        // when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/geocoder/v1/", exchange -> {
            // The raw query is URL-decoded so the Chinese address can be matched as text. Only an
            // address containing that place gets status 0 with lat 39.9 and lng 116.4. Any other
            // query gets status 347 and a msg, and the second test expects that msg as a toast.
            String query = java.net.URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            String json = query.contains("address=天安门")
                    ? "{\"status\":0,\"result\":{\"location\":{\"lat\":39.9,\"lng\":116.4}}}"
                    : "{\"status\":347,\"msg\":\"查询无结果\"}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, not the string length, because each
            // Chinese character takes three bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Returns two cities in a fixed order, so the third test can expect position 1 to be the
        // second name.
        server.createContext("/org/allcity", exchange -> {
            byte[] body = "{\"cityNums\":2,\"citys\":[{\"id\":\"1\",\"name\":\"北京\"},{\"id\":\"9\",\"name\":\"武汉\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The originals are saved before being overwritten, because stopServer restores from these
        // fields.
        host = ApiUrls.NOTE_URL;
        passport = ApiUrls.PASSPORT_URL;
        ApiUrls.NOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both bases lead to the same server, so both contexts are reachable whichever base a
        // request is built from.
        ApiUrls.PASSPORT_URL = ApiUrls.NOTE_URL;
    }

    @After
    public void stopServer() {
        // The URLs are restored before the server stops, so nothing started after this points at a
        // closed port.
        ApiUrls.NOTE_URL = host;
        ApiUrls.PASSPORT_URL = passport;
        server.stop(0);
    }

    /**
     * Polls at most 750 times with a 20 ms sleep, about 15 seconds, and idles the main looper on
     * each round. On timeout it returns silently, so the assertion that follows reports the
     * failure.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTypedAddressIsLocatedAndReturnedWithTheRange() throws Exception {
        GpsActivity activity = Robolectric.buildActivity(GpsActivity.class).setup().get();
        final TextView value = (TextView) activity.findViewById(R.id.gps_info);

        // Setting the text alone is expected to start the lookup, with no button press.
        GpsActivity.getAddressInput(activity).setText("天安门");
        waitFor(() -> value.getText().length() > 0);
        // The expected value is lng, a dash, then lat, taken from the server's 116.4 and 39.9.
        assertEquals("116.4-39.9", value.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_gps_info_icon).getVisibility());

        // Wheel index 1 is expected to come back as the range extra "1公里".
        GpsActivity.getRangeWheel(activity).setCurrentItem(1);
        // Views are found by position: the content root, then its first child, then that child's
        // third child, which the test expects to finish the activity with a result. Changing the
        // layout order breaks these indices.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("116.4-39.9", result.getStringExtra("gps"));
        assertEquals("1公里", result.getStringExtra("range"));
    }

    @Test
    public void anAddressThatIsNotFoundShowsTheServersMessage() throws Exception {
        GpsActivity activity = Robolectric.buildActivity(GpsActivity.class).setup().get();

        GpsActivity.getAddressInput(activity).setText("无名之地");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("查询无结果", ShadowToast.getTextOfLatestToast());
        // A failed lookup must leave the stored gps value null.
        assertEquals(null, GpsActivity.getGps(activity));
    }

    @Test
    public void theCityButtonShowsTheServersCitiesAndTakesTheOneTapped() throws Exception {
        org.robolectric.android.controller.ActivityController<GpsActivity> controller =
                Robolectric.buildActivity(GpsActivity.class).setup();
        GpsActivity activity = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView cityButton = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        final android.widget.ListView cityList = (android.widget.ListView) root.getChildAt(3);
        // The city list loads at startup, so the test waits for it before tapping; otherwise the
        // count assertion could run against an empty list.
        waitFor(() -> cityList.getCount() > 0);

        cityButton.performClick();
        assertEquals(View.VISIBLE, cityList.getVisibility());
        assertEquals(2, cityList.getCount());
        // Position 1 picks the second city from the server's list.
        cityList.performItemClick(null, 1, 1);
        assertEquals("武汉", cityButton.getText().toString());
        assertEquals(View.GONE, cityList.getVisibility());
        // Takes the activity through pause, stop and destroy before @After shuts the server down.
        controller.pause().stop().destroy();
    }
}
