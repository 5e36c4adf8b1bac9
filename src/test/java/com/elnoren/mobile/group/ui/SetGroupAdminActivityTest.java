/*
 * Serves /apis/circleMembers from a local HttpServer with one member, opens SetGroupAdminActivity
 * for group g1 and waits for the members grid to fill. It then checks that the request carried the
 * group id, that the adapter item is the member's name, and that a tap on it starts
 * LoginInfoActivity with the member's uid. The @After method restores the base URL, stops the
 * server and logs the account out.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The group info header opens the admin page with the group under "groupInfo" in "args": it lists the
 * group's members from the server, and a tap on one shows that member.
 */
@RunWith(RobolectricTestRunner.class)
public class SetGroupAdminActivityTest {
    /**
     * This is read when the test instance is built, before the test rewrites the static URL. JUnit
     * makes a new instance per test, so it holds the value from before this test.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    /**
     * The server thread writes this and the test thread reads it, so it is volatile.
     */
    private volatile String asked;

    @After
    public void logOut() {
        ApiUrls.MOBILE_LEARN_URL = host;
        // server is still null if the test failed before creating it.
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void listsTheMembers() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/circleMembers", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            byte[] body = "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"7\",\"name\":\"Ann\"}]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // The declared length matches the body exactly, so closing after one write completes
            // the response.
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        group.setBbsid("b7");
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        // The group sits under "groupInfo" inside the "args" bundle, not directly in the intent
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGroupAdminActivity.class).putExtra("args", args);
        SetGroupAdminActivity activity = Robolectric.buildActivity(SetGroupAdminActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gvMembers);
        // Polls up to 750 rounds of 20 ms (about 15 s), idling the main looper so the posted
        // response can reach the adapter.
        for (int i = 0; i < 750 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(asked, asked.contains("id=g1"));
        // getItem returns the member's name string, so the adapter's items are names, not member
        // objects.
        assertEquals("Ann", grid.getAdapter().getItem(0));
        // The clicked view is null, so handling the click must depend only on the position.
        grid.performItemClick(null, 0, 0);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginInfoActivity.class.getName(), shown.getComponent().getClassName());
        // "7" is the uid from the server's JSON.
        assertEquals("7", shown.getStringExtra("uid"));
    }
}
