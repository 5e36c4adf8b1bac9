package app.contentcenter.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.api.urls.ApiUrls2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionCenterActivityTest {

    private HttpServer server;
    private String cataUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String body = exchange.getRequestURI().getPath().endsWith("/cata")
                    ? "{\"list\":[{\"cataId\":\"7\",\"cataName\":\"News\",\"intro\":\"Daily papers\",\"resourceType\":5,"
                    + "\"url\":\"" + base + "/channels\"}]}"
                    : "{\"list\":[{\"channel\":\"Morning Post\",\"uuid\":\"u1\"}],\"pageCount\":1,\"size\":1}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        cataUrl = ApiUrls2.CATA_URL;
        ApiUrls2.CATA_URL = base + "/apis/newspaper/cata";
    }

    @After
    public void stopServer() {
        ApiUrls2.CATA_URL = cataUrl;
        server.stop(0);
    }

    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 750 && list.getAdapter().getCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aTappedCatalogSlidesInItsChannels() throws Exception {
        SubscriptionCenterActivity activity = Robolectric.buildActivity(SubscriptionCenterActivity.class).setup().get();
        ListView catalogs = (ListView) activity.findViewById(R.id.lvContent);
        waitFor(catalogs, 1);
        TextView name = (TextView) catalogs.getAdapter().getView(0, null, catalogs).findViewById(R.id.tvRssCataItemName);
        assertEquals("News", name.getText().toString());

        catalogs.performItemClick(catalogs.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.pageStack.size());
        ListView channels = (ListView) activity.pageStack.get(1).findViewById(R.id.lvContent);
        waitFor(channels, 2);
        TextView channel = (TextView) channels.getAdapter().getView(0, null, channels).findViewById(R.id.tvRssChannelName);
        assertEquals("Morning Post", channel.getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activity.pageStack.size());
    }
}
