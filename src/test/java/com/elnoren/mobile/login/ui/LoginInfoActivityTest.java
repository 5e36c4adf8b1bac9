/*
 * Holds the user-info request open on a local HTTP server while LoginInfoActivity is recreated.
 * The server's handler blocks on the answer latch. The test recreates the activity, releases the
 * latch and idles the main looper until fragment_container holds a fragment, which must be a
 * HisActivesFragment. Teardown also counts the latch down so a still-waiting handler thread is
 * freed, then destroys the activity, restores MOBILE_LEARN_URL and stops the server.
 */
package com.elnoren.mobile.login.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.ApiUrls;
import app.group.callbacks.HisActivesFragment;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A user's page that is turned (recreated) while the profile still loads shows the profile once it comes. */
@RunWith(RobolectricTestRunner.class)
public class LoginInfoActivityTest {
    /**
     * MOBILE_LEARN_URL is a static field shared by all tests; its value is kept here so teardown
     * can put it back.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private final CountDownLatch answer = new CountDownLatch(1);
    private HttpServer server;
    private ActivityController<LoginInfoActivity> controller;

    @After
    public void close() {
        answer.countDown();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theProfileShowsAfterTheScreenIsRecreatedWhileLoading() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/userInfo", exchange -> {
            try {
                // Waits at most 15 seconds; after that the reply is sent even if the latch was
                // never released.
                answer.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"result\":1,\"msg\":{\"uid\":\"89a3\",\"puid\":\"89a4\",\"name\":\"Li Lei\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginInfoActivity.class)
                .putExtra("uid", "89a3").putExtra("puid", "89a4");
        controller = Robolectric.buildActivity(LoginInfoActivity.class, intent).setup();
        controller.recreate();
        answer.countDown();
        // Up to 750 rounds of 20 ms, about 15 seconds, each idling the main looper so callbacks
        // posted by the finished request can run.
        for (int i = 0; i < 750 && shownFragment() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shownFragment() instanceof HisActivesFragment);
    }

    private Object shownFragment() {
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
