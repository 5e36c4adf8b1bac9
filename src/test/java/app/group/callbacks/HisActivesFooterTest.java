/*
 * Opens HisActivesFragment for another user's profile inside SwipeBackFragmentContainerActivity,
 * with MOBILE_LEARN_URL pointed at a local HttpServer. That server answers the follow check and
 * the shielding update. The list is laid out by hand so that its AboutHisFooter row gets created.
 * The footer's report row must then start GroupReportActivity with a user report for that uid. Its
 * hide switch must make the app request updateShieldingUser with that user's uid2 and shield=1.
 * close restores the URL, stops the server and clears the account.
 */
package app.group.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.login.personalInfo.AboutHisFooter;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another person's actives end with the hide-him switch and the report row (AboutHisFooter). */
@RunWith(RobolectricTestRunner.class)
public class HisActivesFooterTest {
    /**
     * Captured when the test instance is built, before the test swaps the URL, so close can
     * restore the original.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    /**
     * Request URIs, path plus query, in arrival order. The server's threads write them and the
     * test thread reads them.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theFooterReportsAndHidesThePerson() throws Exception {
        AccountManager.getInstance().currentAccount = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only these two paths get a handler, so any other path gets the server's 404.
        for (String path : new String[]{"/apis/isFollower", "/apis/updateShieldingUser"}) {
            server.createContext(path, exchange -> {
                asked.add(exchange.getRequestURI().toString());
                // Both paths answer with a success result and an empty data object.
                byte[] body = "{\"result\":1,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                // Closing the exchange ends the response once the body is written.
                exchange.close();
            });
        }
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The profile's uid 9 is the value the report's sourceId and the uid2 query must echo.
        UserProfile profile = new Gson().fromJson("{\"uid\":\"9\",\"puid\":\"99\",\"sex\":0,\"name\":\"Han Meimei\"}", UserProfile.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", HisActivesFragment.class.getName());
        intent.putExtra(HisActivesFragment.ARG_USER, profile);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.lvItem);
        // A RecyclerView adds children only once it is laid out. An unconstrained measure and a
        // 6000-pixel-tall layout leave room for every row, footer included.
        list.measure(0, 0);
        list.layout(0, 0, 480, 6000);
        shadowOf(Looper.getMainLooper()).idle();
        AboutHisFooter footer = null;
        // If more than one child were an AboutHisFooter, the last one would win.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof AboutHisFooter) {
                footer = (AboutHisFooter) list.getChildAt(i);
            }
        }
        assertNotNull(footer);
        assertEquals(View.VISIBLE, footer.reportView.getVisibility());

        footer.reportView.performClick();
        Intent report = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GroupReportActivity.class.getName(), report.getComponent().getClassName());
        Bundle args = report.getBundleExtra("args");
        assertEquals("user", args.getString("type"));
        // sourceId is the profile's uid "9", carried as an int.
        assertEquals(9, args.getInt("sourceId"));

        footer.hideHimSwitch.performClick();
        // Polls for up to 15 seconds, idling so the switch's request can go out and its reply can
        // land. On failure, the assertion message lists every logged URI.
        for (int i = 0; i < 750 && !shieldAsked(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.toString(), shieldAsked());
    }

    private boolean shieldAsked() {
        synchronized (asked) {
            for (String url : asked) {
                // Matches the path prefix and both query parameters, in any order within the URI.
                if (url.startsWith("/apis/updateShieldingUser") && url.contains("uid2=9") && url.contains("shield=1")) {
                    return true;
                }
            }
        }
        return false;
    }
}
