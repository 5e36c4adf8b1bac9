/*
 * Drives the video content screen through a page stack that is read with getPageStack. The first
 * page lists categories; tapping one pushes a second page with that category's channels; tapping a
 * channel starts SsvideoPlayerActivity; back pops the second page. The embedded server answers a
 * path ending in /cata with category 31, a query containing cataId=31 with channel "Physics 101"
 * (uuid s9), and anything else with an empty list. MOBILE_LEARN_URL is pointed at the server and
 * restored in finally.
 */
package com.elnoren.mobile.contentcenter.video.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.video.document.VideoSeriesInfo;
import com.elnoren.video.player.SsvideoPlayerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentCenterVideoActivityTest {

    @Test
    public void aTappedCategorySlidesInItsChannelsAndATappedChannelPlays() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Example: "/x/cata" gives [{31, Lectures}]; "...?cataId=31" gives the Physics 101
            // channel with page 1 of 1; any other query gives an empty list.
            String body = exchange.getRequestURI().getPath().endsWith("/cata")
                    ? "{\"list\":[{\"cataId\":\"31\",\"cataName\":\"Lectures\"}]}"
                    : exchange.getRequestURI().getQuery().contains("cataId=31")
                    ? "{\"list\":[{\"channel\":\"Physics 101\",\"uuid\":\"s9\",\"resourceType\":3}],\"page\":1,\"pageCount\":1}"
                    : "{\"list\":[]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            RssCataInfo cata = new RssCataInfo();
            cata.setCataName("视频");
            cata.setResourceType(3);
            cata.setCataId("-3");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentCenterVideoActivity.class).putExtra("cata", cata);
            ContentCenterVideoActivity activity = Robolectric.buildActivity(ContentCenterVideoActivity.class, intent).setup().get();
            ListView catas = (ListView) activity.findViewById(R.id.lvContent);
            waitFor(catas, 1);
            assertEquals("Lectures", ((TextView) catas.getAdapter().getView(0, null, catas)).getText().toString());

            catas.performItemClick(catas.getChildAt(0), 0, 0);
            // idleFor moves the looper clock ahead by a second, so delayed work such as the page
            // slide-in runs before the stack is counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, ContentCenterVideoActivity.getPageStack(activity).size());
            // The channel list is looked up inside the pushed page, not the activity, because both
            // pages use the same lvContent id.
            ListView channels = (ListView) ContentCenterVideoActivity.getPageStack(activity).get(1).findViewById(R.id.lvContent);
            // Waits for two adapter items, not one; only a count of two ends this wait.
            waitFor(channels, 2);
            assertEquals("Physics 101", ((TextView) channels.getAdapter().getView(0, null, channels)).getText().toString());

            channels.performItemClick(channels.getChildAt(0), 0, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SsvideoPlayerActivity.class.getName(), next.getComponent().getClassName());
            // The channel's uuid "s9" has to reach the player as the serid of the VideoSeriesInfo
            // extra.
            assertEquals("s9", ((VideoSeriesInfo) next.getSerializableExtra("SeriesInfo")).getSerid());

            // Back is expected to pop the channel page; the second idleFor lets any delayed
            // removal finish before the stack is counted again.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, ContentCenterVideoActivity.getPageStack(activity).size());
        } finally {
            app.config.ApiUrls.MOBILE_LEARN_URL = base;
            server.stop(0);
        }
    }

    /**
     * Each round sleeps 20 ms of real time and moves the looper clock 100 ms ahead, for up to 750
     * rounds. It returns quietly on timeout, so the next assertion reports the failure.
     */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 750 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
