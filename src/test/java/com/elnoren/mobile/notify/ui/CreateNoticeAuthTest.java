/*
 * Serves a canned noticeSendAuth reply from a local HttpServer, points ApiUrls.MOBILE_LEARN_URL at
 * it, then opens CreateNoticeActivity2 and waits for the reminder row to become visible. The
 * static base URL is shared with every other test, so it is captured per test instance and put
 * back in stopServer.
 */
package com.elnoren.mobile.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notice form shows its reminder options once the server says a reminder channel is allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeAuthTest {
    /**
     * JUnit builds a new instance for each test, so this holds the URL as it was before the test
     * replaced it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;

    @After
    public void stopServer() {
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void anAllowedSmsReminderShowsTheReminderOptions() throws Exception {
        // Port 0 lets the system choose a free port and backlog 0 takes the default; the real port
        // is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/noticeSendAuth", exchange -> {
            byte[] body = "{\"result\":1,\"data\":{\"showSmsRemindSet\":1}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class);
        CreateNoticeActivity2 activity = Robolectric.buildActivity(CreateNoticeActivity2.class, intent).setup().get();
        View reminder = activity.findViewById(R.id.ll_reminder);
        // The reply arrives asynchronously, so the loop sleeps and then drains the main looper,
        // giving up after 750 × 20 ms, about 15 seconds, leaving the assertion to report a
        // timeout.
        for (int i = 0; i < 750 && reminder.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, reminder.getVisibility());
    }
}
