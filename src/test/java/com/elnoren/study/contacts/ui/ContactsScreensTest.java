/*
 * Checks the add-course-student dialog against a JDK HttpServer on a loopback port that records
 * each request's URI and body and answers with a bare success. The test puts one picked person
 * into AttentionCache and starts the dialog with class, course, verification and member-type
 * extras. It types a message, confirms, and waits for the dialog to finish. tearDown restores
 * ApiUrls.MOBILE_LEARN_URL, clears the cached selection and stops both the activity and the
 * server, so the shared cache and URL do not leak into other tests.
 */
package com.elnoren.study.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.config.ApiUrls;
import app.contacts.cache.AttentionCache;

/** Contact screens that the first commit's pickers open. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    /**
     * Read when the test instance is created, before the test points the static field at the
     * server.
     */
    private final String mobileLearnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<AddCourseStudentDialogActivity> screen;

    @After
    public void tearDown() {
        ApiUrls.MOBILE_LEARN_URL = mobileLearnUrl;
        AttentionCache.clearSelectedItems();
        if (screen != null) screen.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    @Test
    public void thePickedPeopleAreAddedToTheCourseWithTheMessage() throws Exception {
        // The handler adds on the server thread while the test reads on its own, so a
        // copy-on-write list is used.
        final List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI() + " "
                    + new String(okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readByteArray(), StandardCharsets.UTF_8));
            byte[] bytes = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the response body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("p41");
        person.setName("Lin");
        ArrayList<ContactPersonInfo> picked = new ArrayList<>();
        picked.add(person);
        // What ContactSelectFragment3.addCourseStudents stores and hands (the picker fragment is heavy to build).
        AttentionCache.saveSelectedItems(picked, 10000);
        // The dialog is told course k3 in class c3; needVerification true and memberType 1 are
        // passed through unchanged.
        Intent intent = new Intent().putExtra("classId", "c3").putExtra("courseId", "k3")
                .putExtra("needVerification", true).putExtra("memberType", 1);
        screen = Robolectric.buildActivity(AddCourseStudentDialogActivity.class, intent).setup();
        AddCourseStudentDialogActivity dialog = screen.get();
        ((EditText) dialog.findViewById(R.id.etMessage)).setText("Welcome");
        // Confirming sends the request, and the dialog finishes once it has returned.
        dialog.findViewById(R.id.tvConfirm).performClick();
        // Up to 500 rounds of 20 ms, about 10 s.
        for (int i = 0; i < 500 && !dialog.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one request must arrive, so a second call on confirm fails the test.
        assertEquals(1, asked.size());
        String sent = asked.get(0);
        assertTrue(sent, sent.startsWith("/apis/addCourseMember "));
        // The course id, the typed message and the person's puid may sit in the URI or the body;
        // only their presence is checked.
        assertTrue(sent, sent.contains("k3") && sent.contains("Welcome") && sent.contains("p41"));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
