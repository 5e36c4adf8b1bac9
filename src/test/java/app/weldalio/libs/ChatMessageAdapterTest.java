/*
 * Runs the ChatMessageAdapter fragment against a local server that returns a ranking list, with
 * ApiUrls2.LIBS_RANK_URL pointed at that server and restored afterwards. The first test waits for
 * three works and moves the ViewPager to the second. It then clicks the thumbnail and builds
 * WeldaLioLibImageActivity from the started intent to check that it opens on the same work. The
 * second test seeds the static page list with three empty entries before the fragment starts and
 * expects the label to count the two works of the new reply.
 */
package app.weldalio.libs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import app.api.urls.ApiUrls2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    @Test
    public void rankingPagesThroughWorksAndTheThumbOpensTheViewerAtTheSelectedWork() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Three works in rank order; the index label counts them, so three items give "1/3".
        server.createContext("/", exchange -> {
            byte[] bytes = ("{\"list\":[{\"id\":\"1\",\"content\":\"Spring\"},{\"id\":\"2\",\"content\":\"Summer\"},"
                    + "{\"id\":\"3\",\"content\":\"Autumn\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String oldRank = ApiUrls2.LIBS_RANK_URL;
        ApiUrls2.LIBS_RANK_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/rank";
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ChatMessageAdapter ranking = new ChatMessageAdapter();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ranking).commitNow();
            // Waits up to 750 rounds of 20 ms for the static page list to hold three entries,
            // idling the looper so the posted reply is applied.
            for (int i = 0; i < 750 && ChatMessageAdapter.getPages().size() < 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView index = (TextView) ranking.getView().findViewById(R.id.tvIndex);
            assertEquals("1/3", index.getText().toString());

            // Index 1 is the second work, and the label counts from 1, so it reads "2/3".
            ChatMessageAdapter.getViewPager(ranking).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2/3", index.getText().toString());

            ranking.getView().findViewById(R.id.ivThumb).performClick();
            // getNextStartedActivity removes the recorded intent as it returns it, so it can be
            // read only once.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WeldaLioLibImageActivity.class.getName(), intent.getComponent().getClassName());

            // Building the viewer from the intent shows whether the selected position went with
            // it: the viewer must show "2/3" and work 2's content, "Summer".
            WeldaLioLibImageActivity viewer = Robolectric.buildActivity(WeldaLioLibImageActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tvIndex)).getText().toString());
            assertEquals("Summer", ((TextView) viewer.findViewById(R.id.tvContent)).getText().toString());
        } finally {
            ApiUrls2.LIBS_RANK_URL = oldRank;
            server.stop(0);
        }
    }

    @Test
    public void aRankingOpenedAgainShowsItsNewList() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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
        ApiUrls2.LIBS_RANK_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/rank";
        try {
            // The ranking was shown before, and its three works are still kept.
            for (int i = 0; i < 3; i++) {
                // getPages returns the shared static list, so these three empty maps are what the
                // new fragment finds when it starts.
                ChatMessageAdapter.getPages().add(new HashMap<String, BestLibsInfo>());
            }
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ChatMessageAdapter ranking = new ChatMessageAdapter();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ranking).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 750 && ChatMessageAdapter.getPages().size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TextView index = (TextView) ranking.getView().findViewById(R.id.tvIndex);
            // "1/2" can only show if the list holds the two works from this reply rather than the
            // three kept entries.
            assertEquals("1/2", index.getText().toString());
        } finally {
            ApiUrls2.LIBS_RANK_URL = oldRank;
            server.stop(0);
        }
    }
}
