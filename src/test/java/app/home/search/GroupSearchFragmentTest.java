/*
 * Runs the online group search screen against a local HTTP server that answers the circle list
 * path with fixed JSON. Each test points the static base URL at that server, starts the search
 * activity with a keyword, and polls until the result fragment holds groups. The finally block
 * restores the base URL and stops the server.
 */
package app.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.home.GroupOnLineSearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchFragmentTest {

    @Test
    public void theKeywordIsSearchedOnlineAndTheGroupsFoundAreListed() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress() to
        // build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/circleList", exchange -> {
            // A successful response holding one group, g1, named Chess Club.
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"id\":\"g1\",\"name\":\"Chess Club\"}],\"allCount\":1}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base URL is a static field, so it is saved here and put back in finally, even when
        // an assertion fails.
        String host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupOnLineSearchActivity.class).putExtra("keyword", "chess");
            GroupOnLineSearchActivity activity = Robolectric.buildActivity(GroupOnLineSearchActivity.class, start).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GroupSearchFragment fragment = (GroupSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_group_result);
            // The result arrives through posted work. Each pass sleeps 20 ms and idles the main
            // looper, giving up after 750 passes (about 15 seconds), after which get(0) below
            // throws on an empty list.
            for (int i = 0; i < 750 && fragment.groups.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Chess Club", fragment.groups.get(0).getName());
            assertEquals(1, fragment.adapter.getCount());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }

    @Test
    public void tappingTheFooterUnderAFullListOpensNothing() throws Exception {
        StringBuilder list = new StringBuilder();
        // Builds thirty entries, g0 to g29, named Club 0 to Club 29, with a comma before all but
        // the first.
        for (int i = 0; i < 30; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"g").append(i).append("\",\"name\":\"Club ").append(i).append("\"}");
        }
        final byte[] body = ("{\"result\":1,\"data\":{\"list\":[" + list + "],\"allCount\":30}}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/circleList", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupOnLineSearchActivity.class).putExtra("keyword", "club");
            GroupOnLineSearchActivity activity = Robolectric.buildActivity(GroupOnLineSearchActivity.class, start).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            GroupSearchFragment fragment = (GroupSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_group_result);
            for (int i = 0; i < 750 && fragment.groups.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Measuring and laying out at 480 by 800 makes the list work out how many rows fit,
            // and the footer's visibility depends on that.
            fragment.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            fragment.listView.layout(0, 0, 480, 800);
            shadowOf(Looper.getMainLooper()).idle();
            // more groups than the screen holds: the footer says there are no more
            assertEquals(View.VISIBLE, fragment.footer.getVisibility());
            // The footer is the last row, so its position is the count, which includes it, minus
            // one.
            int footerRow = fragment.listView.getCount() - 1;
            fragment.listView.performItemClick(fragment.footer, footerRow, footerRow);
            // No activity may be started by that click.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }
}
