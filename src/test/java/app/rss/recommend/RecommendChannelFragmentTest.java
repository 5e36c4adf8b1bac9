/*
 * Opens RssSubscribeMarketActivity, switches to its second tab and waits for
 * RecommendChannelFragment to load two channels from a local server that answers the
 * recommendChannel path. Once the fragment's channelList holds both channels, its list is measured
 * and laid out so the first row exists, and that row's name must read News. The base URL is
 * swapped in before the activity starts and restored in finally, where the server is also stopped.
 */
package app.rss.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.subscribemarket.ui.RssSubscribeMarketActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendChannelFragmentTest {

    @Test
    public void recommendTabListsTheServersChannels() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/recommendChannel", exchange -> {
            byte[] body = ("{\"page\":1,\"pageCount\":1,\"count\":2,\"size\":20,\"list\":["
                    + "{\"uuid\":\"u1\",\"channel\":\"News\"},{\"uuid\":\"u2\",\"channel\":\"Talk\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String saved = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            RssSubscribeMarketActivity activity = Robolectric.buildActivity(RssSubscribeMarketActivity.class).setup().get();
            RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rgContainer);
            // Exactly two tabs; the one at index 1 selects the recommend page.
            assertEquals(2, tabs.getChildCount());
            tabs.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = null;
            // The channel list loads on a background thread; the main looper is idled until it lands.
            long end = SystemClock.uptimeMillis() + 10000;
            // Thread.sleep gives the loading thread real time, and SystemClock.sleep moves the
            // uptime clock that the deadline reads. The loop therefore ends after about 200 rounds
            // even if nothing loads.
            while (SystemClock.uptimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // The current pager fragment is fetched again on each round, because it may not
                // exist until the tab change has been processed.
                RecommendChannelFragment fragment = (RecommendChannelFragment) activity.pagerAdapter.getCurrentFragment();
                if (fragment != null && fragment.channelList != null && fragment.channelList.size() == 2) {
                    list = fragment.listView;
                    break;
                }
                Thread.sleep(50);
                SystemClock.sleep(50);
            }
            // A null list means the deadline passed before two channels arrived.
            assertTrue(list != null);
            // A ListView creates no child rows until it is measured and laid out, so getChildAt(0)
            // needs these calls.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tvRssChannelName);
            assertEquals("News", name.getText().toString());
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = saved;
            server.stop(0);
        }
    }
}
