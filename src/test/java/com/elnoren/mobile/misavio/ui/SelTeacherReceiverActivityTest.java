/*
 * Runs the teacher picker against a local HttpServer that answers the getTeacher path with two
 * teachers whose puids are t1 and t2. The test waits for allPersons to fill, ticks the second
 * row's checkbox and confirms with the right title button. The result intent must then hold only
 * that teacher under EXTRA_SELECTED. The API base URL is a static field that the test points at
 * the server, so tearDown restores it and stops the server whatever the outcome.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseNoticeCCPerson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import app.common.BaseUrls;

@RunWith(RobolectricTestRunner.class)
public class SelTeacherReceiverActivityTest {

    /**
     * Read when the test instance is created, before the test changes the static, so tearDown can
     * put back the real base URL; otherwise later tests in the same JVM would call a closed port.
     */
    private final String host = BaseUrls.MOOC_API_URL;
    private HttpServer server;

    @After
    public void tearDown() {
        BaseUrls.MOOC_API_URL = host;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void theTickedTeachersComeBackOnConfirm() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/teachingClassPhoneManage/phone/getTeacher", exchange -> {
            byte[] body = "{\"result\":1,\"data\":[{\"puid\":\"t1\",\"name\":\"王老师\"},{\"puid\":\"t2\",\"name\":\"李老师\"}]}".getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelTeacherReceiverActivity.class).putExtra("courseId", "c1");
        SelTeacherReceiverActivity activity = Robolectric.buildActivity(SelTeacherReceiverActivity.class, intent).setup().get();
        // The request completes off the main thread, so the loop sleeps and drains the main looper
        // until allPersons fills; it gives up after 200 rounds of 50 ms, about 10 seconds, and the
        // size assertion then fails.
        for (int i = 0; i < 200 && activity.allPersons.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.allPersons.size());
        RecyclerView list = activity.findViewById(R.id.rv_teacher);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt(1)
        // would be null without these calls; 480 by 800 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_selected)).performClick();
        activity.findViewById(R.id.btnRight).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<CourseNoticeCCPerson> chosen = shadow.getResultIntent().getParcelableArrayListExtra(SelTeacherReceiverActivity.EXTRA_SELECTED);
        assertEquals(1, chosen.size());
        assertEquals("t2", chosen.get(0).getPuid());
    }
}
