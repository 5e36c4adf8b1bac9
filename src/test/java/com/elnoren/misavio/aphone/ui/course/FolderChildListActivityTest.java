/*
 * Checks the quote flow of the folder screen: with materials picked, confirming the quote and
 * ticking a course in the dialog sends a copy request for those materials into that course.
 * `startServer` redirects the static API URL to a local server that records the query of each
 * `course/coursecopysingle` call, and signs in an account; `tearDown` reverses all of it. The test
 * seeds the course list and the static `FolderPicker` selection directly, then walks the two
 * dialogs and waits for the toast.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import app.common.dialog.CustomDialog;
import app.config.ApiUrls;
import app.course.data.FolderPicker;
import app.resource.ui.MyCourseManager;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quoting from a folder: the picked materials are copied into the own course checked in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderChildListActivityTest {
    private ActivityController<FolderChildListActivity> controller;
    private HttpServer server;
    private String moocHost;
    /**
     * The server thread appends while the test thread reads, and `StringBuffer` synchronizes both.
     */
    private final StringBuffer query = new StringBuffer();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every copy call gets the same successful reply, so the test checks the request and not
        // how the reply is handled.
        final byte[] body = "{\"status\":true,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/course/coursecopysingle", exchange -> {
            query.append(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        moocHost = ApiUrls.MOOC_API_URL;
        // Restored from `moocHost` in `tearDown`, so other tests see the original URL.
        ApiUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The copy needs a signed-in account; uid and puid are set on it before it is switched in.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    @After
    public void tearDown() {
        // Null when the test failed before the screen was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOOC_API_URL = moocHost;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        // Clears both stored and in-memory account state, so the next test starts signed out.
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void confirmedQuoteCopiesThePickIntoTheCheckedCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderChildListActivity.class);
        intent.putExtra("courseId", "c1");
        intent.putExtra("rootId", "0");
        intent.putExtra("title", "资料");
        intent.putExtra("show_quote_button", true);
        controller = Robolectric.buildActivity(FolderChildListActivity.class, intent).setup();
        FolderChildListActivity activity = controller.get();
        // Waits up to about 10 s for the course manager to finish loading; otherwise its result
        // could overwrite the list seeded below.
        for (int i = 0; i < 500 && MyCourseManager.getInstance().loading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Course own = new Course();
        own.id = "c9";
        own.name = "Mine";
        // Replacing the list leaves course c9 as the only row, so the first child of the dialog is
        // that course.
        activity.courseList.clear();
        activity.courseList.add(own);
        Resource resource = new Resource();
        resource.setDataId("d5");
        // `FolderPicker` holds the selection in static state, so it is cleared first to make `d5`
        // the only pick.
        FolderPicker.clearResources();
        FolderPicker.addResource(resource);

        // The quote button asks for confirmation first; clicking OK opens the course dialog.
        activity.findViewById(R.id.btn_quote).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog courses = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.rv_course);
        // The RecyclerView creates child views only after measure and layout; without these steps
        // `getChildAt(0)` is null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        // Tapping the row must tick its checkbox, because only ticked courses are sent.
        assertEquals(true, ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_selector)).isChecked());
        courses.findViewById(R.id.btnOk).performClick();
        // The toast is posted after the network reply, so the test polls for up to about 10 s.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("引用成功！\n可至引用课程的资料模块查看", ShadowToast.getTextOfLatestToast());
        // The recorded query must name the ticked course as the new course and carry the picked
        // material's id.
        assertEquals(true, query.toString().contains("newCourseId=c9"));
        assertEquals(true, query.toString().contains("stringDataIds=d5"));
    }
}
