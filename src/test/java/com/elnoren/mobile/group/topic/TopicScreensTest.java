/*
 * Checks that the manage link on the topic folder settings screen starts the batch folder editor,
 * and that the editor lists the subfolders a local HTTP server returns for the group and folder it
 * was given. The test points the shared static ApiUrls.MOBILE_LEARN_URL at that server, so a field
 * keeps the prior value and tearDown puts it back. The intent recorded from the settings screen is
 * reused to build the editor, so both screens see the same group and folder extras.
 */
package com.elnoren.mobile.group.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.ApiUrls;

/** Topic folder screens that the first commit's listeners open. */
@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    /**
     * Read when the instance is made, before the test changes the static, so tearDown can restore
     * it even if the test fails midway.
     */
    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<?> caller;
    private ActivityController<?> screen;

    /**
     * Destroys both activities before stopping the server; each step is guarded because a test
     * that fails early may leave any of them null.
     */
    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        if (screen != null) screen.pause().stop().destroy();
        if (caller != null) caller.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    @Test
    public void theManageLinkOpensBatchEditingOfTheCurrentFoldersSubfolders() throws Exception {
        // The handler runs on the server's threads while the test reads on its own, so a
        // thread-safe list keeps every request URI in arrival order.
        final List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Every path gets this same answer with two subfolders, so the editor's list is
            // expected to end with 2 rows.
            byte[] bytes = "{\"result\":1,\"data\":[{\"id\":6,\"name\":\"Week 1\"},{\"id\":7,\"name\":\"Week 2\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Group group = new Group();
        group.setId("g9");
        TopicFolder folder = new TopicFolder();
        folder.id = 5;
        folder.name = "Notes";
        caller = Robolectric.buildActivity(GroupTopicSettingActivity.class,
                new Intent().putExtra("group", group).putExtra("folder", folder)).setup();
        GroupTopicSettingActivity settings = (GroupTopicSettingActivity) caller.get();
        TextView manage = (TextView) settings.findViewById(R.id.tvManage);
        // The link is a span inside the text rather than a view, so it is taken from the text's
        // ClickableSpans and its onClick is called directly; index 0 assumes at least one span
        // exists.
        ClickableSpan link = ((Spanned) manage.getText()).getSpans(0, manage.getText().length(), ClickableSpan.class)[0];
        link.onClick(manage);
        // Robolectric records started activities instead of launching them; the recorded intent is
        // checked here and then used to build the next screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BatchEditTopicFolderActivity.class.getName(), next.getComponent().getClassName());

        screen = Robolectric.buildActivity(BatchEditTopicFolderActivity.class, next).setup();
        BatchEditTopicFolderActivity batch = (BatchEditTopicFolderActivity) screen.get();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rvFolders);
        // The folders arrive off the main thread: the loop sleeps and drains the main looper until
        // the adapter has rows, giving up after 500 rounds of 20 ms, about 10 seconds, so a
        // timeout shows as a wrong count below.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The last request is checked since the editor may ask more than once; its query must
        // carry group id g9 and folder id 5 from the caller's extras.
        String last = asked.get(asked.size() - 1);
        assertTrue(last, last.startsWith("/apis/topicFolderTree?id=g9&beginId=5"));
        assertEquals(batch.getString(R.string.batch_topic_folder_title),
                ((TextView) batch.findViewById(R.id.tvTitle)).getText().toString());
    }
}
