/*
 * Opens TopicCheckBodyActivity for a topic awaiting review, with a local server answering the
 * topic's details and the accept call. The test checks that the title, the body split into lines
 * and the group name are shown. It then releases the topic through the more popup and confirms the
 * alert; the activity must finish with RESULT_OK and hand the same topic back. The server handler
 * stores the acceptCheck query, so the test can check which uuid was sent.
 */
package app.group.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.topic.TopicCheck;
import com.elnoren.mobile.group.topic.TopicCheckBodyActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import app.config.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class TopicCheckBodyTest {
    private HttpServer server;
    private String host;
    /**
     * Written on a server thread and read on the test thread; volatile makes the write visible to
     * the reader.
     */
    private volatile String accepted;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body holds a newline, so it is shown as two lines, the second being Starts at 7.
        answer("/apis/topicInfo", "{\"result\":1,\"data\":{\"title\":\"Chess night\",\"text_content\":\"Bring boards #club#\\nStarts at 7\"}}");
        answer("/apis/acceptCheck", "{\"result\":1}");
        server.start();
        host = ApiUrls.MOBILE_LEARN_URL;
        // The activity's requests go to this server until stopServer restores the host.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            // Only the accept call's query is kept; topicInfo requests leave the field alone.
            if (exchange.getRequestURI().getPath().endsWith("acceptCheck")) {
                accepted = exchange.getRequestURI().getQuery();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        ApiUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 750 rounds of 20 ms, draining the main looper each time; a timeout
        // returns without failing.
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPendingTopicShowsItsBodyAndIsReleased() throws Exception {
        TopicCheck check = new TopicCheck();
        // The uuid u-1 must appear both in the accept request and in the result.
        check.setUuid("u-1");
        Group group = new Group();
        group.setId("77");
        group.setName("Chess Club");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCheckBodyActivity.class)
                .putExtra("topic", (Parcelable) check).putExtra("group", (Parcelable) group);
        final TopicCheckBodyActivity activity = Robolectric.buildActivity(TopicCheckBodyActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        // The title is filled in only after the topicInfo response.
        waitFor(() -> "Chess night".equals(title.getText().toString()));
        assertEquals("Chess night", title.getText().toString());
        LinearLayout texts = (LinearLayout) activity.findViewById(R.id.llText);
        // One child view for each line of the body.
        assertEquals(2, texts.getChildCount());
        assertEquals("Starts at 7", ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals("Chess Club", ((TextView) activity.findViewById(R.id.tvGroup)).getText().toString());

        activity.findViewById(R.id.btnMore).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tv_two is the popup entry that releases the topic.
        popup.getContentView().findViewById(R.id.tv_two).performClick();
        // The alert appears after the accept response, and the query was stored before that
        // response was sent.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The query doubles as the failure message, so a failed check shows what was sent.
        assertTrue(accepted, accepted.contains("uuid=u-1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The topic comes back under the same "topic" key.
        TopicCheck returned = shadowOf(activity).getResultIntent().getParcelableExtra("topic");
        assertEquals("u-1", returned.getUuid());
    }
}
