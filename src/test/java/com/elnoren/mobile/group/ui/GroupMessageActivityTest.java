/*
 * Loads the group message list for a signed-in account from a local HTTP server and agrees to the
 * one join request it returns. The server answers apis/imageGesture with a single request of id
 * 77, answers apis/validateAction with success while keeping its query, and gives result 0 for any
 * other path. The test waits first for a list row, then for the agreed toast, and checks the query
 * and the row's button text. tearDown also clears GroupMessageLoader's shared message store, which
 * would otherwise keep the row for later tests.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;
import app.group.reply.GroupMessageLoader;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** An admin agrees to a join request from its row: the server is told and the row shows it agreed. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageActivityTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<GroupMessageActivity> controller;
    /**
     * Written on the server thread and read by the test thread, hence volatile.
     */
    private volatile String answered;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        GroupMessageLoader.getInstance().clearGroupGroupMessage();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void approveAnswersTheJoinRequest() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Default answer for any other request the screen makes.
            String body = "{\"result\":0}";
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/apis/imageGesture")) {
                body = "{\"result\":1,\"data\":{\"id\":77,\"type\":0,\"isCheck\":0,\"c_name\":\"Chess\",\"u_name\":\"Li\"}}";
            } else if (path.endsWith("/apis/validateAction")) {
                answered = exchange.getRequestURI().getQuery();
                body = "{\"result\":1,\"msg\":\"agreed\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        controller = Robolectric.buildActivity(GroupMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMessageActivity.class)).setup();
        // The list is taken as the content view's first child by position rather than by id.
        ListView listView = (ListView) ((android.view.ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the loaded request appears as a row, up to 750 rounds of 20 ms.
        for (int i = 0; i < 750 && listView.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // button2 on the single row sends the agreement to apis/validateAction.
        listView.getChildAt(0).findViewById(R.id.button2).performClick();
        for (int i = 0; i < 750 && !"agreed".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The query must carry the request id 77 and p3=1.
        assertTrue(String.valueOf(answered), answered != null && answered.contains("77") && answered.contains("p3=1"));
        assertEquals("已同意", ((TextView) listView.getChildAt(0).findViewById(R.id.button)).getText().toString());
    }
}
