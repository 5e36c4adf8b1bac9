/*
 * Opens FowordTopicFolderListActivity for one group against a loopback server that answers every
 * request with two topic folders. It checks the list the screen builds, and that tapping a folder
 * hands the group and that folder to the folder listener held by the GroupSelectorLauncher
 * singleton. The field initializers save the static URL, current account and listener before the
 * test changes them. tearDown restores all three and stops the server if one was started.
 */
package com.elnoren.mobile.group.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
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
import app.group.listener.GroupSelectorLauncher;

@RunWith(RobolectricTestRunner.class)
public class FowordTopicFolderListActivityTest {

    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private final Account account = AccountManager.getInstance().currentAccount;
    private final GroupSelectorLauncher.OnFolderSelectedListener folderListener =
            GroupSelectorLauncher.getInstance().getFolderListener();
    /**
     * Created only inside the test, so tearDown checks it for null.
     */
    private HttpServer server;
    private ActivityController<FowordTopicFolderListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        AccountManager.getInstance().currentAccount = account;
        GroupSelectorLauncher.getInstance().setFolderListener(folderListener);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theTappedTopicFolderGoesToTheSelectorsFolderListener() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same two-folder reply, with ids 6 and 7.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] bytes = "{\"result\":1,\"data\":[{\"id\":6,\"name\":\"Week 1\"},{\"id\":7,\"name\":\"Week 2\"}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            // try-with-resources closes the response body stream, and closing that stream ends the
            // exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account user = new Account();
        user.setUid("u31");
        user.setPuid("p31");
        AccountManager.getInstance().currentAccount = user;
        // A two-slot array lets the anonymous listener store its arguments where the test can read
        // them: the group in slot 0, the folder in slot 1.
        final Object[] picked = new Object[2];
        GroupSelectorLauncher.getInstance().setFolderListener(new GroupSelectorLauncher.OnFolderSelectedListener() {
            @Override
            public void onFolderSelected(Group group, TopicFolder folder) {
                picked[0] = group;
                picked[1] = folder;
            }
        });

        // the intent GroupSelectorFragment.openTopicFolder sends for the chosen group
        Group group = new Group();
        group.setId("g9");
        group.setName("Reading club");
        controller = Robolectric.buildActivity(FowordTopicFolderListActivity.class,
                new Intent().putExtra("group", group)).setup();
        FowordTopicFolderListActivity screen = controller.get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Waits for three rows: an extra row at position 0, then Week 1 at position 1 and Week 2
        // at position 2.
        for (int i = 0; i < 750 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(asked.get(0), asked.get(0).startsWith("/apis/topicFolderTree?id=g9"));
        // getView builds the row directly, so its text can be checked without laying out the list.
        TextView row = (TextView) list.getAdapter().getView(2, null, list);
        // Folder names are shown indented by four spaces.
        assertEquals("    Week 2", row.getText().toString());

        list.performItemClick(row, 2, 2);
        // The listener gets the group from the intent and the tapped folder, whose id is 7.
        assertEquals("g9", ((Group) picked[0]).getId());
        assertEquals(7, ((TopicFolder) picked[1]).getId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
