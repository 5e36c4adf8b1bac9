/*
 * Drives CourseListEditorActivity under Robolectric against a local HttpServer and the shared
 * LocalResourceStore, checking a move into a tapped folder and a delete that fails with no
 * network. Each test points the static ServerUrls.DEFAULT_URL at its own port, signs in a fresh
 * Account with uid 1101 and stores rows owned by 1101 before building the activity. It then polls
 * the main looper until the list fills or the activity reacts. tearDown puts back every static it
 * changed (URL, account, course provider, the 1101 rows) so the singletons carry nothing into the
 * next test.
 */
package com.elnoren.mobile.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.urls.ServerUrls;
import app.resource.cache.db.LocalResourceStore;
import app.resource.ui.CourseSearchFragment;
import app.resource.ui.MyCourseManager;

@RunWith(RobolectricTestRunner.class)
public class CourseListEditorActivityTest {

    /**
     * Read once when the instance is built, before a test overwrites the static, so tearDown can
     * put the real base URL back.
     */
    private final String defaultUrl = ServerUrls.DEFAULT_URL;
    /**
     * Kept for the same reason as defaultUrl: both tests swap in their own account on the
     * singleton.
     */
    private final Account account = AccountManager.getInstance().currentAccount;
    private HttpServer server;
    private ActivityController<CourseListEditorActivity> controller;

    @After
    public void tearDown() {
        // Null when a test failed before building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServerUrls.DEFAULT_URL = defaultUrl;
        // Only the move test sets a provider, but clearing it here also covers a failure between
        // setProvider and the end.
        MyCourseManager.getInstance().clearProvider();
        // An empty list under owner 1101 drops the rows both tests inserted, so the shared store
        // does not start the next test with an extra folder or course.
        LocalResourceStore.getInstance(RuntimeEnvironment.getApplication()).replaceAll("1101", new ArrayList<Resource>());
        AccountManager.getInstance().currentAccount = account;
        // The no-network test never starts a server, so this stays null there.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aCourseMovedFromTheSearchGoesIntoTheTappedFolder() throws Exception {
        // The handler runs on the server's thread while the test thread reads the list, so it
        // needs a list that is safe to share.
        final List<String> moves = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mycourse/batchMove", exchange -> {
            // The "\A" delimiter makes the whole body one token. URL-decoding turns the
            // form-encoded body back into plain "catalogId=31" and the JSON quotes the assertion
            // looks for.
            moves.add(URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8"));
            // Every move gets the same reply, whatever body was sent.
            byte[] bytes = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The port comes from the bound address because port 0 was asked for, and the trailing
        // slash lets request paths be appended directly.
        ServerUrls.DEFAULT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account user = new Account();
        user.setUid("1101");
        user.setPuid("2202");
        // The uid matches the owner that resource() stamps on every row, so the editor lists these
        // rows as the signed-in user's.
        AccountManager.getInstance().currentAccount = user;
        // the account's stored course list: a folder and a course, both at the top
        Resource folder = resource("100000017", "fd31", "{\"cfid\":31,\"folderName\":\"Spring term\"}");
        Resource course = resource("100000002", "c7", "{\"id\":\"7\",\"name\":\"Algebra\"}");
        LocalResourceStore store = LocalResourceStore.getInstance(RuntimeEnvironment.getApplication());
        store.insert(folder);
        store.insert(course);

        // what CourseSearchFragment.moveResource hands on: the found course, and the move intent
        CourseSearchFragment search = new CourseSearchFragment();
        // The course to move is handed over through the fragment field, and moveListener is
        // registered on the MyCourseManager singleton, where the editor can reach it.
        search.pendingResource = course;
        MyCourseManager.getInstance().setProvider(search.moveListener);
        controller = Robolectric.buildActivity(CourseListEditorActivity.class,
                new Intent().putExtra("operation", 1).putExtra("moveMethod", 1)).setup();
        CourseListEditorActivity editor = controller.get();
        ListView list = (ListView) editor.findViewById(R.id.lv_course);
        // Polls for up to 750 × 20 ms, about 15 s, idling the main looper each round so results
        // posted from the background load reach the adapter.
        for (int i = 0; i < 750 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows are stored but one is listed. Tapping row 0 must give catalogId=31 below, so
        // that row has to be the folder.
        assertEquals(1, list.getAdapter().getCount());

        // getView with a null convertView builds a fresh row, and performItemClick fires the
        // list's item listener with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Same 15 s polling as above, ending as soon as the editor starts finishing after the move
        // reply.
        for (int i = 0; i < 750 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        // Exactly one request, so the tap must not send the move twice.
        assertEquals(1, moves.size());
        // The decoded body is the failure message, and both the target folder and the course id
        // must appear in it.
        assertTrue(moves.get(0), moves.get(0).contains("catalogId=31")
                && moves.get(0).contains("\"courseId\":\"7\""));
    }

    @Test
    public void withNoNetworkADeleteGivesTheEditorBack() throws Exception {
        // Binding port 0 and closing the socket leaves a port with nothing listening, so every
        // request is refused as if there were no network.
        ServerSocket closed = new ServerSocket(0);
        ServerUrls.DEFAULT_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        Account user = new Account();
        user.setUid("1101");
        user.setPuid("2202");
        AccountManager.getInstance().currentAccount = user;
        LocalResourceStore.getInstance(RuntimeEnvironment.getApplication())
                .insert(resource("100000002", "c7", "{\"id\":\"7\",\"name\":\"Algebra\"}"));

        // No extras, unlike the move test, so the editor opens in its default mode.
        controller = Robolectric.buildActivity(CourseListEditorActivity.class, new Intent()).setup();
        CourseListEditorActivity editor = controller.get();
        ListView list = (ListView) editor.findViewById(R.id.lv_course);
        for (int i = 0; i < 750 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 0 is the only stored course, and the tap selects it for the delete.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        editor.findViewById(R.id.btn_delete).performClick();
        View progress = editor.findViewById(R.id.pb_progress);
        // Checked right after the click with no looper idle in between, so the progress bar must
        // be shown synchronously by the click.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Ends when the refused request brings the progress bar down, or after about 15 s.
        for (int i = 0; i < 750 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // GONE rather than INVISIBLE is required.
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Builds a row owned by 1101 at placement cfid -1; cataid, key and the raw JSON content are
     * taken as given.
     */
    private static Resource resource(String cataid, String key, String content) {
        Resource resource = new Resource();
        resource.setOwner("1101");
        resource.setCataid(cataid);
        resource.setKey(key);
        resource.setContent(content);
        resource.setCfid(-1);
        return resource;
    }
}
