/*
 * Posts a new topic through TopicPoster to a local HTTP server and checks that the request body
 * carries both the topic text and the URL of a picture flagged as coming from the server. The
 * server's handler runs on its own thread and appends every body it receives to a shared buffer.
 * The test thread polls that buffer while it drains the Robolectric main looper. The base API URL
 * is pointed at the local server during the test and restored afterwards.
 */
package app.group.reply;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.ApiUrls;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.ImageItem;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new topic is posted with the pictures it shows, those already on the server among them. */
@RunWith(RobolectricTestRunner.class)
public class TopicPosterTest {
    /**
     * Created inside the test, so tearDown only works after the test has reached server creation.
     */
    private HttpServer server;
    /**
     * Holds the base URL as it was before the test, so tearDown can put it back for later tests.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Written by the server's handler thread and read by the test thread; StringBuffer's methods
     * are synchronized.
     */
    private final StringBuffer posted = new StringBuffer();

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
    }

    @Test
    public void aTopicsPicturesAlreadyOnTheServerArePostedWithIt() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/addTopic", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] chunk = new byte[4096];
                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    body.write(chunk, 0, n);
                }
            }
            posted.append(body.toString("UTF-8"));
            byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the response is not chunked.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Every request the poster builds from this base goes to the local server, whose only
        // context is the add-topic path.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b1");
        Account user = new Account();
        user.setUid("1001");
        ImageItem picture = new ImageItem();
        // Flags the picture as already on the server and gives it a remote URL, so the test can
        // look for that URL in the posted body.
        picture.setFromServer(true);
        picture.setImgUrl("http://img.example/board.jpg");
        List<ImageItem> images = new ArrayList<>();
        images.add(picture);
        TopicPoster.create().publishTopicWithFolder(RuntimeEnvironment.getApplication(), group, user,
                "Chess night", "Bring boards", null, null, images, 0, null);

        // Waits up to 750 × 20 ms, about 15 s, and stops early once a body arrives; idling the
        // main looper lets queued callbacks run.
        for (int i = 0; i < 750 && posted.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On failure, the message shows whatever body was posted.
        assertTrue(posted.toString(), posted.indexOf("Bring boards") >= 0);
        assertTrue(posted.toString(), posted.indexOf("http://img.example/board.jpg") >= 0);
    }
}
