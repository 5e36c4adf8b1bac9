/*
 * Runs two group activities against a local HTTP server that is started before every test with all
 * four endpoints. The resource editor, opened through ResourceEditorBridge, lists two resources
 * and deletes the one picked. The move screen lists the folder tree and files the topic into the
 * folder tapped. The server records each request's full URI, query included, so a test can check
 * the parameters sent; startServer points ApiUrls.MOBILE_LEARN_URL at the server and stopServer
 * restores it.
 */
package app.group.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.MoveTopicToFolderActivity;
import com.elnoren.mobile.group.ResourceListEditorActivity;
import com.elnoren.mobile.group.Topic;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.config.ApiUrls;
import app.group.listener2.ResourceEditorBridge;

@RunWith(RobolectricTestRunner.class)
public class GroupResourceEditorTest {
    private HttpServer server;
    private String host;
    /**
     * Full URIs with their query strings, appended from server threads, hence the copy-on-write
     * list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Two resources in one category, keys k1 and k2, named Notes and Slides.
        answer("/apis/recs", "{\"result\":1,\"data\":[{\"cataid\":\"100000008\",\"key\":\"k1\",\"dataName\":\"Notes\"},"
                + "{\"cataid\":\"100000008\",\"key\":\"k2\",\"dataName\":\"Slides\"}]}");
        answer("/apis/deleteResourceList", "{\"result\":1}");
        // A tree holding a single folder, id 5.
        answer("/apis/topicFolderTree", "{\"result\":1,\"data\":[{\"id\":5,\"name\":\"Homework\"}]}");
        answer("/apis/addTopicToFolder", "{\"result\":1}");
        server.start();
        // Kept so that stopServer can put the shared URL back.
        host = ApiUrls.MOBILE_LEARN_URL;
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(final String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            calls.add(exchange.getRequestURI().toString());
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

    /**
     * The same poll of up to 750 rounds of 20 ms, but a timeout simply returns; the assertion that
     * follows reports it.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 750 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Group group() {
        Group group = new Group();
        group.setId("77");
        group.setName("Chess Club");
        return group;
    }

    @Test
    public void aPickedResourceIsDeletedFromTheGroup() throws Exception {
        // The bridge builds the editor's intent from the group.
        Intent intent = ResourceEditorBridge.getInstance().createEditIntent(RuntimeEnvironment.getApplication(), group());
        final ResourceListEditorActivity activity = Robolectric.buildActivity(ResourceListEditorActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        waitFor(() -> list.getCount() == 2);
        // The title shows the group's name.
        assertEquals("Chess Club", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TextView delete = (TextView) activity.findViewById(R.id.tvDelete);
        // The delete label counts the picked items, none yet.
        assertEquals("删除(0)", delete.getText().toString());

        // Picks position 1, Slides.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // The list shrinks once the delete request has been answered.
        waitFor(() -> list.getCount() == 1);
        // Notes remains, so the picked Slides was the one removed.
        assertEquals("Notes", ((com.elnoren.mobile.resource.Resource) list.getItemAtPosition(0)).getDataName());
        // After the delete the count drops back to 0.
        assertEquals("删除(0)", delete.getText().toString());
    }

    @Test
    public void aTopicMovesIntoTheFolderTapped() throws Exception {
        Topic topic = new Topic();
        topic.setUuid("t-9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveTopicToFolderActivity.class)
                .putExtra("group", (android.os.Parcelable) group()).putExtra("topic", (android.os.Parcelable) topic);
        final MoveTopicToFolderActivity activity = Robolectric.buildActivity(MoveTopicToFolderActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // Two rows although the tree holds one folder; position 1 is the row that sends folder 5,
        // as the last assertion shows.
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The activity finishes once the move has been sent.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The last request carries the topic's uuid and the folder id in its query.
        assertTrue(calls.get(calls.size() - 1).contains("topicId=t-9&topicfolderId=5"));
    }
}
