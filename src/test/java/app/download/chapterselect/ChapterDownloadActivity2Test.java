/*
 * Starts ChapterDownloadActivity2 against a local HTTP server that returns a two-chapter list,
 * then checks the loaded adapter and the selection rules. MOBILE_LEARN_URL points at the server
 * for the test and is restored in the finally block, which also stops the server, even if an
 * assertion fails. The first chapter has an empty downUrl and the second a real one. Tapping row 0
 * therefore shows the not-downloadable toast, while tapping row 1 selects it and updates the title
 * count.
 */
package app.download.chapterselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadActivity2Test {

    @Test
    public void loadedChaptersAreChosenOnlyWhenTheyCanBeDownloaded() throws Exception {
        // Port 0 picks a free port, which is read back when building the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The empty downUrl on chapter 1 is what the test expects to block its selection.
            byte[] bytes = ("{\"result\":1,\"data\":{\"list\":[{\"id\":1,\"name\":\"Intro\",\"downUrl\":\"\"},"
                    + "{\"id\":2,\"name\":\"Part 1\",\"downUrl\":\"http://127.0.0.1:9/p1.zip\"}]}}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent so the client knows where the body ends.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Saved so the static base URL can be put back for later tests.
        String base = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Intent intent = new Intent(RuntimeEnvironment.application, ChapterDownloadActivity2.class)
                    .putExtra("specialId", "42").putExtra("downloadType", 0);
            ChapterDownloadActivity2 activity = Robolectric.buildActivity(ChapterDownloadActivity2.class, intent).setup().get();
            // Waits up to 750 × 20 ms = 15 s for rows to appear. Each pass idles the main looper
            // so the adapter update posted after the load can run.
            for (int i = 0; i < 750 && activity.adapter.getCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, activity.adapter.getCount());
            // The loading view must be hidden once the data has arrived.
            assertEquals(View.GONE, activity.loadingView.getVisibility());

            FrameLayout parent = new FrameLayout(activity);
            // Rows are built with a throwaway parent, and performClick runs each row's click
            // handler directly.
            activity.adapter.getView(0, null, parent).performClick();
            assertEquals("此章节暂不可下载!", ShadowToast.getTextOfLatestToast());
            activity.adapter.getView(1, null, parent).performClick();
            // Only row 1 was chosen, so the title reports one selected chapter.
            assertEquals("已选择1个章节", activity.titleView.getText().toString());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = base;
            server.stop(0);
        }
    }
}
