/*
 * Tests CourseCloneMiddleActivity under Robolectric with MOOC_API_URL pointed at a local
 * HttpServer. The server records the last request URI and answers result 1. Started with a
 * courseId, the activity must send a request carrying that id, finish itself and toast
 * course_clone_success.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.common.BaseUrls;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CourseCloneMiddleActivityTest {
    private HttpServer server;
    private ActivityController<CourseCloneMiddleActivity> controller;
    private final String host = BaseUrls.MOOC_API_URL;
    /**
     * volatile because the server thread writes it and the test thread reads it; only the latest
     * request is kept.
     */
    private volatile String asked;

    @After
    public void tearDown() {
        BaseUrls.MOOC_API_URL = host;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    @Test
    public void theCourseIsClonedAndTheScreenClosesWithTheWord() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked = exchange.getRequestURI().toString();
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCloneMiddleActivity.class)
                .putExtra("courseId", "c1");
        // No click is made, so the clone request must come from startup alone.
        controller = Robolectric.buildActivity(CourseCloneMiddleActivity.class, intent).setup();
        CourseCloneMiddleActivity activity = controller.get();
        // Polls up to 750 rounds of 20 ms, about 15 s, idling the main looper each round so the
        // response callback can run. It stops as soon as the activity is finishing.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The courseId extra must reach the server as a query parameter of the URI.
        assertTrue(asked.contains("courseId=c1"));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.course_clone_success), ShadowToast.getTextOfLatestToast());
    }
}
