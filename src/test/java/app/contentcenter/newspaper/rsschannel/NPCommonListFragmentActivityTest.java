/*
 * Runs the paged newspaper channel list against a local server that serves two pages of one
 * channel each. The first load fills one row and adds a "more" footer. Tapping its button loads
 * the second page, after which the footer is removed. waitForRows pumps the main looper until the
 * adapter holds the wanted number of rows.
 */
package app.contentcenter.newspaper.rsschannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.contentcenter.newspaper.ui.NPCommonListFragmentActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NPCommonListFragmentActivityTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The first request has no query string and gets page 1; any request with a query gets
            // page 2. Each answer reports pageCount 2 and size 1.
            String page = exchange.getRequestURI().getQuery() == null ? "1" : "2";
            String body = "{\"list\":[{\"channel\":\"Paper " + page + "\",\"uuid\":\"u" + page + "\"}],\"pageCount\":2,\"size\":1}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the response stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Gives up after 750 rounds at 20 ms, about 15 seconds. The final idle runs anything the last
     * result posted, such as footer changes.
     */
    private static void waitForRows(NPCommonListFragmentActivity.NPListFragment fragment, int rows) throws InterruptedException {
        for (int i = 0; i < 750 && fragment.mAdapter.getCount() < rows; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMoreButtonLoadsTheLastPageAndThenGoes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NPCommonListFragmentActivity.class);
        intent.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/papers");
        intent.putExtra("title", "Papers");
        NPCommonListFragmentActivity activity = Robolectric.buildActivity(NPCommonListFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NPCommonListFragmentActivity.NPListFragment fragment = (NPCommonListFragmentActivity.NPListFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitForRows(fragment, 1);
        ListView list = fragment.getListView();
        // One page of two has loaded, so the footer is shown.
        assertEquals(1, list.getFooterViewsCount());

        NPCommonListFragmentActivity.NPListFragment.getFooterView(fragment).findViewById(R.id.btnMore).performClick();
        waitForRows(fragment, 2);
        // Row index 1 holds the second page's channel.
        assertEquals("Paper 2", ((com.elnoren.mobile.rss.RssChannelInfo) fragment.mAdapter.getItem(1)).getChannel());
        assertEquals(0, list.getFooterViewsCount());
    }
}
