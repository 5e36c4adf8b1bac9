/*
 * Drives course creation end to end under Robolectric. A signed-in account and a local HTTP server
 * stand in for the backend: the server records every request path and answers each with the same
 * fixed JSON body, and the API base URL points at it. The resource list fragment is given a
 * current folder, and its create-course menu item launches the course screen, where a title is
 * typed and submitted from the toolbar. The test polls the recorded paths until the create request
 * arrives and checks that it carries the folder id from the folder's content JSON, while tearDown
 * undoes the shared static state the test changed.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import app.activity.FragmentLauncher;
import app.config.ApiUrls;
import app.resource.ui.ResourceListActivity;
import app.resource.ui.ResourceMenuItemListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.resource.Resource;
import app.account.AccountStorage;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateCourseActivityTest {
    /**
     * Read when the instance is constructed, before the test rewrites the static URL, so tearDown
     * can restore it for later tests in the same JVM.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Written from the server's handler thread and read from the test thread while polling, hence
     * a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<?> list;
    private ActivityController<?> page;

    @After
    public void tearDown() {
        // Each step is null-guarded because the test may stop before these fields are assigned;
        // the course page is destroyed before the list that launched it.
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (list != null) {
            list.pause().stop().destroy();
        }
        // ApiUrls.MOBILE_LEARN_URL is static, so leaving it pointed at the stopped server would
        // send other tests' requests there.
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            // A delay of 0 stops the server without waiting for exchanges still in progress.
            server.stop(0);
        }
        // Both the stored account and the in-memory current account are cleared, so the next test
        // starts signed out.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /** "Create course" in a folder of my courses creates the course in that folder. */
    @Test
    public void theCourseIsCreatedInTheFolderShown() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account is switched in before any screen is built, so the screens and their requests
        // see it as the current account.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default;
        // the real port is read back from getAddress() when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at the root catches every path; each request URI, path plus query, is
        // recorded before the shared reply is sent.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Built from the bound port, so requests the app sends to the base URL reach this server.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The list fragment is hosted in a SwipeBackFragmentContainerActivity through the
        // launcher's intent; setup() runs create through resume so the fragment is attached before
        // it is read.
        list = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, FragmentLauncher.buildIntent(
                RuntimeEnvironment.getApplication(), ResourceListActivity.class, new Bundle(), true)).setup();
        SwipeBackFragmentContainerActivity host = (SwipeBackFragmentContainerActivity) list.get();
        // The container holds the list fragment at index 0.
        ResourceListActivity fragment = (ResourceListActivity) host.getSupportFragmentManager().getFragments().get(0);
        Resource folder = new Resource();
        folder.setCataid("100000017");
        // The content is a JSON string; its cfid of 7 is the value the test later expects as
        // folderId in the create request.
        folder.setContent("{\"cfid\":7,\"folderName\":\"Maths\"}");
        // Sets the fragment's current folder directly instead of navigating into it.
        ResourceListActivity.setCurrentResource(fragment, folder);

        // The menu item is chosen by its displayed title, so the listener is passed the same
        // string resource the menu uses.
        new ResourceMenuItemListener(fragment).onMenuItemClick(host.getString(R.string.create_course));
        // The launched intent is captured rather than started, then used to build the course
        // screen so the extras the list put in arrive unchanged.
        Intent next = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(CreateCourseActivity.class, next).setup();
        CreateCourseActivity activity = (CreateCourseActivity) page.get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Algebra");
        // The toolbar's right action submits the form.
        CreateCourseActivity.getToolbar(activity).getRightAction().performClick();
        // Polls up to 300 times at 50 ms, about 15 seconds: the sleep gives the network threads
        // time, and idle runs the callbacks they posted to the main looper.
        for (int i = 0; i < 300 && !askedCreate(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The recorded paths are the failure message, so a miss shows what was requested instead.
        assertTrue(asked.toString(), askedCreate());
        // Every create request, not only the first, must carry folderId=7.
        for (String path : asked) {
            if (path.contains("apis/createCourse")) {
                assertTrue(path, path.contains("folderId=7"));
            }
        }
    }

    /**
     * True once any recorded URI contains the create path; a substring match, so the query string
     * does not matter.
     */
    private boolean askedCreate() {
        for (String path : asked) {
            if (path.contains("apis/createCourse")) {
                return true;
            }
        }
        return false;
    }
}
