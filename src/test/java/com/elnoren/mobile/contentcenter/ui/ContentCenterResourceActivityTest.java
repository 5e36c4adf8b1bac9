/*
 * Opens the resource market screen with a "url" extra pointing at an embedded HttpServer that
 * returns one channel, "Weather", for every request. It checks that the title comes from the
 * "title" extra, that row 0 shows the channel name, and that tapping the row starts
 * RssChannelContentActivity. No global URL is changed, because the address travels in the intent.
 */
package com.elnoren.mobile.contentcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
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
public class ContentCenterResourceActivityTest {

    @Test
    public void theMarketListsTheResourcesAtItsUrlAndOpensATappedOne() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The same body goes out whatever the path or query, so the screen's exact request URL
            // does not matter to this test.
            byte[] bytes = "{\"list\":[{\"channel\":\"Weather\",\"uuid\":\"w1\"}],\"pageCount\":1,\"size\":1}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentCenterResourceActivity.class);
            intent.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps");
            intent.putExtra("title", "Apps");
            intent.putExtra("resType", 15);
            ContentCenterResourceActivity activity = Robolectric.buildActivity(ContentCenterResourceActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lvContent);
            // Polls the same way as the other content tests: up to 750 rounds of 20 ms plus a
            // looper drain, until the adapter reports at least two items. It does not fail on
            // timeout itself.
            for (int i = 0; i < 750 && list.getAdapter().getCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Apps", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvRssChannelName);
            assertEquals("Weather", name.getText().toString());

            // Position 0 fires the list's item click listener. Robolectric records the started
            // intent instead of launching it, and getNextStartedActivity reads it back.
            list.performItemClick(name, 0, 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RssChannelContentActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Delay 0 closes the server at once, even if an exchange is still open.
            server.stop(0);
        }
    }
}
