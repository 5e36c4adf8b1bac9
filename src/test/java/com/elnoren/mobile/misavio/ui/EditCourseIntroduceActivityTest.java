/*
 * Saves a course introduction against a local HttpServer and checks both the posted form and the
 * course handed back as the result. BaseUrls.MOOC_API_URL points at the server during the test.
 * tearDown restores it, takes the activity through pause, stop and destroy, and stops the server.
 * The handler stores the decoded request body in a volatile field because it runs on the server's
 * thread while the test reads it on its own thread.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.common.BaseUrls;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class EditCourseIntroduceActivityTest {
    private HttpServer server;
    private ActivityController<EditCourseIntroduceActivity> controller;
    /**
     * Read when the test instance is created, so tearDown can put the shared static URL back for
     * later tests.
     */
    private final String host = BaseUrls.MOOC_API_URL;
    private volatile String posted;

    @After
    public void tearDown() {
        BaseUrls.MOOC_API_URL = host;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    @Test
    public void theSavedIntroductionIsPostedAndComesBackWithTheCourse() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the Scanner return the whole body as one token before it is
            // URL-decoded.
            posted = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Course course = new Course();
        course.id = "c1";
        course.infocontent = "旧简介";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCourseIntroduceActivity.class)
                .putExtra("course", (android.os.Parcelable) course);
        controller = Robolectric.buildActivity(EditCourseIntroduceActivity.class, intent).setup();
        EditCourseIntroduceActivity activity = controller.get();
        EditText edit = activity.findViewById(R.id.et_introduce);
        assertEquals("旧简介", edit.getText().toString());

        edit.setText("新简介");
        activity.findViewById(R.id.btnRight).performClick();
        // Polls up to 750 times at 20 ms each, about 15 seconds, and idles the main looper each
        // time so the response callback can run and finish the activity. On timeout the loop
        // simply ends and the assertions fail.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(posted.contains("infocontent=新简介"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Course saved = shadowOf(activity).getResultIntent().getParcelableExtra("course");
        assertEquals("新简介", saved.infocontent);
    }
}
