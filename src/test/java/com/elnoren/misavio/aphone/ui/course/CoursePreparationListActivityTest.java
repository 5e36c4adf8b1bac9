/*
 * Exercises CoursePreparationListActivity's quote button, which acts on the resources held in
 * FolderPicker's static selection. A confirmed quote with a chosen course sends a copy request to
 * a local server that stands in for the MOOC API and shows a success toast. A cancelled quote
 * empties the selection without calling the FolderPicker callback, and a tab tap moves the pager.
 * The first test swaps ApiUrls.MOOC_API_URL and installs an account; tearDown restores the URL and
 * clears the account only when a server was started.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.common.dialog.CustomDialog;
import app.course.data.FolderPicker;

import com.elnoren.misavio.common.model.Course;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import app.config.ApiUrls;
import app.resource.ui.MyCourseManager;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quoting from a course preparation: a cancelled quote drops the pick and hands nothing back.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePreparationListActivityTest {
    /**
     * These fields hold what tearDown must undo; they stay null in tests that set neither a
     * controller nor a server.
     */
    private ActivityController<CoursePreparationListActivity> controller;
    private HttpServer server;
    private String moocHost;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            ApiUrls.MOOC_API_URL = moocHost;
            server.stop(0);
            // Clearing the stored account and currentAccount keeps the switched-in account from
            // leaking into later tests.
            AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        }
    }

    @Test
    public void confirmedQuoteCopiesThePickIntoTheCheckedCourse() throws Exception {
        // The StringBuffer collects the query from the server's handler thread, so it can be
        // checked after the wait.
        final StringBuffer query = new StringBuffer();
        final byte[] body = "{\"status\":true,\"msg\":\"ok\"}".getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the coursecopysingle path is served, and its reply reports status true.
        server.createContext("/course/coursecopysingle", exchange -> {
            query.append(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        moocHost = ApiUrls.MOOC_API_URL;
        // MOOC_API_URL is static, so its old value is saved before being replaced and tearDown can
        // put it back.
        ApiUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account's puid is 2002 and its uid 1001; the query checked below expects
        // userId=2002.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePreparationListActivity.class);
        controller = Robolectric.buildActivity(CoursePreparationListActivity.class, intent).setup();
        CoursePreparationListActivity activity = controller.get();
        // Waits up to 500 tries of 20 ms, about 10 seconds, for MyCourseManager to finish loading
        // before the test adds its own course.
        for (int i = 0; i < 500 && MyCourseManager.getInstance().loading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Course own = new Course();
        own.id = "c9";
        // Course c9 is added straight into courseList, and the test expects it as the first row of
        // the course dialog.
        activity.courseList.add(own);
        Resource resource = new Resource();
        resource.setDataId("d5");
        // The resource with data id d5 goes into FolderPicker's selection, which the quote acts
        // on.
        FolderPicker.addResource(resource);

        activity.findViewById(R.id.btn_quote).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog courses = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) courses.findViewById(R.id.rv_course);
        // Measuring and laying out the RecyclerView makes it create the rows that are clicked
        // next.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        courses.findViewById(R.id.btnOk).performClick();
        // The copy request runs asynchronously, so the loop waits for the toast that follows its
        // answer.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("引用成功！\n可至引用课程的资料模块查看", ShadowToast.getTextOfLatestToast());
        // The query is expected to carry newCourseId, userId and stringDataIds in that order with
        // these values.
        assertTrue(query.toString().contains("newCourseId=c9&userId=2002&stringDataIds=d5"));
    }

    @Test
    public void cancelledQuoteDropsThePick() {
        final List<Resource> received = new ArrayList<>();
        // The callback is a static field; it records anything the activity hands back.
        FolderPicker.callback = new FolderPicker.ResultCallback() {
            @Override
            public void onResult(List<Resource> resourceList) {
                received.addAll(resourceList);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePreparationListActivity.class);
        CoursePreparationListActivity activity = Robolectric.buildActivity(CoursePreparationListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Resource resource = new Resource();
        FolderPicker.addResource(resource);

        activity.findViewById(R.id.btn_quote).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // cancelButton is read straight from the dialog's field.
        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling must hand nothing back, empty the selection and leave the activity open.
        assertEquals(0, received.size());
        assertTrue(FolderPicker.getResources().isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void tappingATabShowsItsPage() {
        Course course = new Course();
        course.id = "100";
        course.name = "Physics";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePreparationListActivity.class);
        intent.putExtra("course", (android.os.Parcelable) course);
        CoursePreparationListActivity activity = Robolectric.buildActivity(CoursePreparationListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.indicator);
        // Three tabs are expected in the indicator; each tab is a ViewGroup whose first child
        // takes the click.
        assertEquals(3, tabs.getChildCount());
        ((android.view.ViewGroup) tabs.getChildAt(2)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the pager's current item and the activity's currentPage are expected to move to
        // index 2.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(2, activity.currentPage);
    }
}
