/*
 * Checks that BestLibsFragment shows a fresh reply when opened again, even though ranking entries
 * from an earlier showing are still kept in its static pages list. Three empty entries are added
 * before the fragment is created, the local server answers with two works, and the index label
 * must read "1/2", first of two.
 */
package app.weldalio.libs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.api.urls.ApiUrls2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BestLibsFragmentTest {

    @Test
    public void theBestWorksOpenedAgainShowTheirNewRanking() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same two-item list; an id and content are all each item carries.
        server.createContext("/", exchange -> {
            byte[] bytes = "{\"list\":[{\"id\":\"1\",\"content\":\"Spring\"},{\"id\":\"2\",\"content\":\"Summer\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String oldRank = ApiUrls2.LIBS_RANK_URL;
        // LIBS_RANK_URL is static, so its old value is restored in finally.
        ApiUrls2.LIBS_RANK_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/rank";
        try {
            // The ranking was shown before, and its three works are still kept.
            for (int i = 0; i < 3; i++) {
                Map<String, BestLibsInfo> page = new HashMap<>();
                page.put("bestLibsInfo", new BestLibsInfo());
                // pages is static and outlives any one fragment, which is how these entries reach
                // the new fragment.
                BestLibsFragment.pages.add(page);
            }
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BestLibsFragment ranking = new BestLibsFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ranking).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // Waits only while fewer than two pages are held; if the three kept entries are still
            // there, the loop does not wait at all.
            for (int i = 0; i < 750 && BestLibsFragment.pages.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView index = (TextView) ranking.getView().findViewById(R.id.tvIndex);
            assertEquals("1/2", index.getText().toString());
        } finally {
            ApiUrls2.LIBS_RANK_URL = oldRank;
            server.stop(0);
            // Cleared so the static entries do not carry into other tests run in the same JVM.
            BestLibsFragment.pages.clear();
        }
    }
}
