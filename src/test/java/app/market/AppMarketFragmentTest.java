/*
 * Points the learn API base URL at a local HTTP server that serves one app entry, then opens the
 * subscribe-market activity. The test polls until the current AppMarketFragment has loaded exactly
 * that entry. It then lays out the list by hand to check the rendered row, the hidden loading view
 * and a non-empty title. tearDown restores the URL and stops the server.
 */
package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.subscribemarket.ui.RssSubscribeMarketActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppMarketFragmentTest {
    /**
     * The base URL is a mutable static, so its original value is captured when the test instance
     * is built and written back after the test.
     */
    private final String saved = app.config.ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<RssSubscribeMarketActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        app.config.ApiUrls.MOBILE_LEARN_URL = saved;
        server.stop(0);
    }

    @Test
    public void theMarketPageListsTheServersApps() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back with getAddress
        // for both the served logo URL and the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/appInfos", exchange -> {
            byte[] body = ("{\"totalPage\":1,\"channelList\":[{\"cataid\":\"100000001\",\"id\":\"1\","
                    + "\"content\":{\"aid\":\"7\",\"appId\":\"w7\",\"name\":\"Weather\",\"logoUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/logo.png\",\"cataId\":\"100000001\"}}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before the activity is built, so the list request made during setup goes to the
        // local server.
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        controller = Robolectric.buildActivity(RssSubscribeMarketActivity.class).setup();
        AppMarketFragment fragment = null;
        // The list loads on a background thread; the main looper is idled until it lands.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (AppMarketFragment) controller.get().pagerAdapter.getCurrentFragment();
            if (fragment != null && fragment.appList != null && fragment.appList.size() == 1) {
                break;
            }
            Thread.sleep(50);
        }
        ListView list = fragment.listView;
        // The list is measured and laid out at 480 by 800 by hand so that it creates its rows and
        // getChildAt(0) returns the first one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("Weather", ((TextView) list.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertTrue(((TextView) fragment.getView().findViewById(R.id.tvTitle)).getText().length() > 0);
    }
}
