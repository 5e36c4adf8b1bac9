/*
 * Robolectric tests that start TeacherCourseMangeActivity from an intent carrying a Course
 * parcelable and, in most cases, a CourseAuthority. They click header entries, list rows and the
 * footer, then check the toast, the next started intent, the result intent and whether the screen
 * finishes. The two network cases point a static base URL at a local HttpServer on a free port and
 * record each request. They then poll the main looper until the asynchronous answer has been
 * handled. The URL is restored in a finally block because the field is static and every later test
 * reads it.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.urls.ServerUrls;
import app.common.BaseUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherCourseMangeActivityTest {

    @Test
    public void theSettingEntryIsRefusedWithoutTheCourseSettingRight() {
        Course course = new Course();
        course.id = "c1";
        course.name = "物理";
        CourseAuthority authority = new CourseAuthority();
        // A course-setting value of 0 is the only difference from the other cases' authority, and
        // this test expects it to count as lacking the settings right.
        authority.setCourseset(0);
        // The cast selects the Parcelable overload of putExtra, so the course travels as a
        // parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        TeacherCourseMangeActivity activity = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup().get();
        // Runs the tasks that setup posted to the main looper, so the entries exist before they
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = activity.header.headerRecycler;
        // A RecyclerView creates view holders only after measure and layout, and
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the 480 by
        // 400 box must be big enough to hold the second entry.
        entries.measure(0, 0);
        entries.layout(0, 0, 480, 400);

        // The second entry is the course's settings.
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The refusal shows up only as a no_permission toast.
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeacherRowsSettingButtonOpensThatTeachersRights() {
        Course course = new Course();
        course.id = "c1";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        TeacherCourseMangeActivity activity = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The CourseTeacher(Parcel) constructor reads values in the order they were written, and
        // the first string is what later comes back as teacherId.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("t2");
        parcel.writeString("李老师");
        // Rewinds the parcel, because after the writes the position sits at the end and the
        // constructor would read nothing.
        parcel.setDataPosition(0);
        CourseManageItem teacher = new CourseManageItem();
        teacher.setType(TeacherCourseMangeActivity.TYPE_COURSE_TEACHER);
        teacher.setCourseTeacher(new CourseTeacher(parcel));
        // Replaces the list with a single teacher row; notifyDataSetChanged makes the adapter bind
        // it.
        activity.items.clear();
        activity.items.add(teacher);
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);

        // Adapter positions count the header views first, so the first list row sits at
        // getHeaderCount().
        View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.recyclerView.getHeaderCount()).itemView;
        // swipe_right holds the row's right swipe menu, and its first child is the button under
        // test; performClick fires without the menu being swiped open.
        ViewGroup menu = (ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right);
        menu.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The button must open CourseAuthoritySettingActivity for the teacher in that row, so the
        // id written into the parcel arrives as teacherId.
        assertEquals(CourseAuthoritySettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2", next.getStringExtra("teacherId"));
    }

    @Test
    public void theIntroductionRowOpensTheIntroductionEditor() {
        Course course = new Course();
        course.id = "c1";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        // The controller is kept so the lifecycle can be ended at the end of the test.
        ActivityController<TeacherCourseMangeActivity> controller = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup();
        TeacherCourseMangeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.measure(0, 0);
        // A 1600-pixel height leaves room for the header and at least the second row, which
        // findViewHolderForAdapterPosition needs.
        activity.recyclerView.layout(0, 0, 480, 1600);

        // The second row after the header is the course's introduction.
        View row = activity.recyclerView.findViewHolderForAdapterPosition(activity.recyclerView.getHeaderCount() + 1).itemView;
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content)).getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCourseIntroduceActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives the same course as a parcelable, identified here by its id.
        assertEquals("c1", ((Course) next.getParcelableExtra("course")).id);
        controller.pause().stop().destroy();
    }

    /** The footer's 删除课程 asks, then deletes the course and closes the screen telling its caller. */
    @Test
    public void theFootersDeleteDeletesTheCourseAndClosesTheScreen() throws Exception {
        // The delete request is built from the current account, so one is installed here and
        // cleared again in the finally block.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Course course = new Course();
        course.id = "c1";
        // No authority extra is sent, so the footer's delete path is reached without any
        // course-setting right.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course);
        TeacherCourseMangeActivity activity = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Saved so that the static default URL can be restored after the test.
        String host = ServerUrls.DEFAULT_URL;
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port; the chosen one is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request is recorded as its path, a space and the whole body; the \A delimiter
            // makes the Scanner return the entire body as a single token.
            requests.add(exchange.getRequestURI().getPath() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            // The body length is sent in the headers before the bytes are written, and the stream
            // is closed to end the exchange.
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ServerUrls.DEFAULT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // The footer click only opens a confirmation dialog; the request goes out after its
            // positive button is pressed.
            activity.footer.deleteText.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Polls for up to 750 times 20 ms, or 15 seconds, and idles the main looper each round
            // so the response callback can run; the loop stops as soon as the activity is
            // finishing.
            for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restores the shared statics and stops the server even if the clicks throw.
            ServerUrls.DEFAULT_URL = host;
            server.stop(0);
            AccountManager.getInstance().currentAccount = null;
        }

        // The first request must hit the batchDelete path with a myCourseIds= form body that names
        // c1; the request text is the failure message.
        assertTrue(requests.get(0), requests.get(0).startsWith("/mycourse/batchDelete myCourseIds=")
                && requests.get(0).contains("c1"));
        assertTrue(activity.isFinishing());
        // The deleteCourse extra in the result intent is how the screen tells its caller that the
        // course is gone.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("deleteCourse", false));
    }

    /** The header's notices entry asks the server first; an answer with an error status and no body opens nothing. */
    @Test
    public void aFailedNoticeAnswerLeavesTheScreenAsItWas() throws Exception {
        Course course = new Course();
        course.id = "c1";
        CourseAuthority authority = new CourseAuthority();
        authority.setCourseset(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMangeActivity.class)
                .putExtra("course", (android.os.Parcelable) course).putExtra("authority", authority);
        TeacherCourseMangeActivity activity = Robolectric.buildActivity(TeacherCourseMangeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = activity.header.headerRecycler;
        entries.measure(0, 0);
        entries.layout(0, 0, 480, 400);
        // This case redirects the MOOC API base rather than the default server URL.
        String host = BaseUrls.MOOC_API_URL;
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // A length of -1 sends status 500 with no body, and close ends the exchange.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // The fourth entry is the course's notices.
            entries.findViewHolderForAdapterPosition(3).itemView.performClick();
            // First waits, up to 15 seconds, for the request to reach the server.
            for (int i = 0; i < 750 && requests.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Then idles for a further 25 times 20 ms, or half a second, so a late answer handler
            // would have had time to run; without this window the checks below could pass before
            // the failure was handled.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            BaseUrls.MOOC_API_URL = host;
            server.stop(0);
        }

        // Exactly one request means the failed answer is not retried.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).endsWith("getTeacher_notice"));
        // Neither an opened screen nor a finishing activity may follow the failed answer.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
