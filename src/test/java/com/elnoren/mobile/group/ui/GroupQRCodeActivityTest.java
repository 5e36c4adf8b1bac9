/*
 * Opens the group QR code page with a signed-in account and a group under groupInfo in an args
 * bundle, then checks that the group name is shown, that apis/circle on a local HTTP server is
 * asked with the group's bbsid, and that a code image is drawn. The wait loop covers both the
 * request and the image, since either may finish last. tearDown restores the base URL and clears
 * the account singleton so the login does not leak into other tests.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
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
 * The group info header opens a group's QR code page with the group under "groupInfo" in "args":
 * it shows the group's name and draws the code of the group the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupQRCodeActivityTest {
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    /**
     * Written on the server thread and read by the test thread, hence volatile.
     */
    private volatile String asked;

    @After
    public void logOut() {
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void showsTheGroupAndItsCode() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only apis/circle is served; its query is kept to check that it names b7.
        server.createContext("/apis/circle", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            byte[] body = "{\"result\":1,\"data\":{\"id\":\"g1\",\"nowTime\":5}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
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
        // The bbsid b7 differs from the id g1, so the assertion below can tell which one the
        // request sent.
        group.setBbsid("b7");
        group.setName("Reading circle");
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQRCodeActivity.class).putExtra("args", args);
        GroupQRCodeActivity activity = Robolectric.buildActivity(GroupQRCodeActivity.class, intent).setup().get();
        ImageView code = (ImageView) activity.findViewById(R.id.ivQRCode);
        // Waits until the code is drawn and the request was seen, up to 500 rounds of 20 ms, about
        // 10 seconds.
        for (int i = 0; i < 500 && (code.getDrawable() == null || asked == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Reading circle", ((TextView) activity.findViewById(R.id.tvGroupName)).getText().toString());
        assertTrue(asked, asked.contains("b7"));
        assertNotNull(code.getDrawable());
    }
}
