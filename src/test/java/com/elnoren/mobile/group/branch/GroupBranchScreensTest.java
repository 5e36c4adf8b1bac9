/*
 * Builds the folder editor and the list editor from the intents their callers send. A loopback
 * server answers every /apis/ request with result 1, and each test checks the path and query a
 * screen sends plus the result the screen returns. start signs in a fixed account. close restores
 * the URL, stops the server and clears the account, so each test begins from the same state. Tests
 * read asked.get(0), so each expects the request under test to be the first one logged.
 */
package com.elnoren.mobile.group.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.group.listener.GroupListEditorLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The group list's folder screens, each built from the intent its first-commit caller sends. */
@RunWith(RobolectricTestRunner.class)
public class GroupBranchScreensTest {

    /**
     * Controllers are added at the front, so teardown destroys the newest activity first: the
     * launched screen before its host.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Each entry is the path, a question mark, then the query; a request without a query logs the
     * word null after the question mark.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Captured at construction, before start changes the static URL.
     */
    private final String learnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /apis/ have a handler here; any other path gets the server's own
        // not-found reply.
        server.createContext("/apis/", exchange -> {
            asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // From here on, every request built from this base goes to the loopback server.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = learnUrl;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void renamingAFolderSendsTheNewNameAndHandsTheFolderBack() throws Exception {
        Group folder = new Group();
        folder.setId("c7");
        folder.setIsFolder(1);
        folder.setName("Clubs");
        // the intent GroupFolderActionListener.onRenameGroup sends from a folder row's swipe menu
        Bundle args = new Bundle();
        args.putString("option", "edit");
        args.putParcelable("folder", folder);
        GroupFolderEditorActivity editor = build(GroupFolderEditorActivity.class, new Intent().putExtra("args", args));
        EditText name = (EditText) editor.findViewById(R.id.et_folder_editor_name);
        assertEquals("Clubs", name.getText().toString());
        name.setText("Athletics");
        editor.findViewById(R.id.btn_folder_editor_save).performClick();
        // Saving goes through the server, so the editor finishes only after the reply is handled.
        waitUntilFinishing(editor);

        assertTrue(asked.get(0), asked.get(0).startsWith("/apis/renameCircleFolder?")
                && asked.get(0).contains("folderId=c7") && asked.get(0).contains("name=Athletics"));
        // The renamed folder comes back in a bundle under result and carries the new name.
        Bundle result = shadowOf(editor).getResultIntent().getBundleExtra("result");
        assertEquals("Athletics", ((Group) result.getParcelable("folder")).getName());
    }

    @Test
    public void movingGroupsToTheTopAsksTheServerForThoseGroups() throws Exception {
        ArrayList<GroupId> ids = new ArrayList<>();
        for (String id : new String[]{"g31", "g32"}) {
            GroupId groupId = new GroupId();
            groupId.setId(id);
            ids.add(groupId);
        }
        Activity host = build(Activity.class, new Intent());
        // The launcher starts the editor from the host, and the intent it sends is captured from
        // the host's shadow to build the editor.
        GroupListEditorLauncher.startMoveGroups(host, ids, 5);

        GroupListEditorActivity editor = build(GroupListEditorActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        ListView list = findList(editor);
        // Row 0 is the move-to-top entry.
        assertEquals(editor.getString(R.string.group_list_editor_top), list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        waitUntilFinishing(editor);

        // Moving to the top sends folderId 0 and the group ids joined with commas, which is
        // g31,g32 here.
        assertTrue(asked.get(0), asked.get(0).startsWith("/apis/moveCirclesToFolder?")
                && asked.get(0).contains("folderId=0") && asked.get(0).contains("ids=g31,g32"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Relies on layout order: the content view's first child is the root, and the root's second
     * child is the list. A layout change would break this cast.
     */
    private static ListView findList(Activity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) root.getChildAt(1);
    }

    /**
     * Polls like the other screen tests, up to 500 rounds of 20 ms with the main looper idled each
     * time. It asserts at the end, so a timeout fails here rather than at a later check.
     */
    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Inserting at index 0 makes close destroy activities in the reverse order they were opened.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
