/*
 * Drives VideoPage end to end against a local HTTP server. The server answers any path ending in
 * /cata with one category and every other path with one channel. setUp starts the server and
 * points the static ApiUrls.MOBILE_LEARN_URL at it, keeping the old value in base so tearDown can
 * put it back once the activity is destroyed. The test opens the category list, clicks into a
 * channel page pushed onto the page stack, and clicks the channel to start the player. It then
 * presses back to pop that page. waitFor lets the background loads land between steps.
 */
package app.rss.video.listener;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    private HttpServer server;
    private String base;
    private ActivityController<VideoPage> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for a free port; the port actually bound is read back from
        // getAddress when the URL is rewritten.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Routing is by suffix only: a path ending in /cata gets the category JSON, and every
            // other request gets a channel list that reports page 1 of pageCount 1.
            String body = exchange.getRequestURI().getPath().endsWith("/cata")
                    ? "{\"list\":[{\"cataId\":\"31\",\"cataName\":\"Lectures\"}]}"
                    : "{\"list\":[{\"channel\":\"Physics 101\",\"uuid\":\"s9\",\"resourceType\":3}],\"page\":1,\"pageCount\":1}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the String length, because non-ASCII
            // text can take more bytes than chars.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // MOBILE_LEARN_URL is static and shared by every test, so its value is saved before being
        // replaced and restored in tearDown.
        base = app.config.ApiUrls.MOBILE_LEARN_URL;
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is torn down before the URL is restored and the server stopped.
            controller.pause().stop().destroy();
        }
        app.config.ApiUrls.MOBILE_LEARN_URL = base;
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void theWindowsPiecesSlideInAChannelPageThatPlaysAndSlidesOut() throws Exception {
        RssCataInfo cata = new RssCataInfo();
        cata.setCataName("视频");
        cata.setResourceType(3);
        cata.setCataId("-3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPage.class).putExtra("cata", cata);
        controller = Robolectric.buildActivity(VideoPage.class, intent).setup();
        VideoPage page = controller.get();
        ListView catas = (ListView) page.findViewById(R.id.lvContent);
        // The category list starts empty; the single row "Lectures" comes from the server's /cata
        // reply.
        waitFor(catas, 1);
        assertEquals("Lectures", ((TextView) catas.getAdapter().getView(0, null, catas)).getText().toString());

        catas.performItemClick(catas.getChildAt(0), 0, 0);
        // One second of looper time lets the click's slide-in run, so the channel page is on the
        // stack when checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Stack index 0 is the category page and index 1 the channel page just pushed.
        assertEquals(2, VideoPage.getPageStack(page).size());
        android.view.View channelPage = VideoPage.getPageStack(page).get(1);
        ListView channels = (ListView) channelPage.findViewById(R.id.lvContent);
        // The server sends one channel, but the wait is for count 2, so the channel adapter's
        // count is one above its channel rows.
        waitFor(channels, 2);
        assertEquals("Physics 101", ((TextView) channels.getAdapter().getView(0, null, channels)).getText().toString());

        channels.performItemClick(channels.getChildAt(0), 0, 0);
        // getNextStartedActivity returns the intent the click recorded; Robolectric does not
        // launch it.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SsvideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The server's uuid "s9" arrives as the serid of the SeriesInfo extra.
        assertEquals("s9", ((VideoSeriesInfo) next.getSerializableExtra("SeriesInfo")).getSerid());

        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, VideoPage.getPageStack(page).size());
        // A null parent shows the channel page's view was detached after sliding out, not just
        // dropped from the stack.
        assertEquals(null, channelPage.getParent());
    }

    /**
     * Polls for up to 750 rounds; each round sleeps 20 ms of real time for the background load and
     * then runs 100 ms of posted main-looper work. On timeout it returns quietly, and the caller's
     * assertion fails.
     */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 750 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
