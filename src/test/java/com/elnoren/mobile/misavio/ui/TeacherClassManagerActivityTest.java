/*
 * Drives the teacher class manager screen for class k1 in course c1 through five cases. A tap on a
 * student row must open WebAppViewerActivity with that row's url. The section tag's sort popup
 * must reorder students. Loaded rows must show a note count. The swipe menu's delete must call
 * deleteStu. The footer must fetch the next page. The network tests start a local HttpServer and
 * point the static MOOC_API_URL and MOBILE_LEARN_URL at it, then restore them, the account uid and
 * the activity lifecycle in finally blocks. The first two tests only replace the activity's
 * students list and refresh its adapter.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.BaseUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TeacherClassManagerActivityTest {

    @Test
    public void aTapOnAStudentOpensTheStudentsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                .putExtra("clazzId", "k1").putExtra("courseId", "c1").putExtra("title", "一班");
        TeacherClassManagerActivity activity = Robolectric.buildActivity(TeacherClassManagerActivity.class, intent).setup().get();
        // Runs main-thread work queued during setup before the list is replaced below, so queued
        // callbacks do not run after the seeding.
        shadowOf(Looper.getMainLooper()).idle();
        ClassManageStudent student = new ClassManageStudent();
        student.setUid("u1");
        student.setName("张三");
        student.setUrl("http://127.0.0.1/student/u1");
        // The list is emptied and rebuilt directly, so the adapter shows exactly one student;
        // notifyDataSetChanged tells the RecyclerView about these direct edits.
        activity.students.clear();
        activity.students.add(student);
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.measure(0, 0);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        activity.recyclerView.layout(0, 0, 480, 800);

        TeacherClassManageAdapter.StudentViewHolder row = (TeacherClassManageAdapter.StudentViewHolder)
                activity.recyclerView.findViewHolderForAdapterPosition(activity.adapter.getHeaderCount());
        row.container.performClick();

        // getNextStartedActivity returns the intent the activity tried to start without launching
        // it, so the target class and its WebViewerParams url can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/student/u1", ((WebViewerParams) next.getParcelableExtra("webViewerParams")).getUrl());
    }

    @Test
    public void theSortTagOrdersTheStudentsByTheOptionChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                .putExtra("clazzId", "k1").putExtra("courseId", "c1").putExtra("title", "一班");
        TeacherClassManagerActivity activity = Robolectric.buildActivity(TeacherClassManagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.classInfo = new ClassManageInfo();
        ClassManageStudent section = new ClassManageStudent();
        // Type 1 marks this entry as a section row; the cast to SectionViewHolder at the first
        // entry position relies on it.
        section.setType(1);
        activity.students.clear();
        activity.students.add(section);
        // Integrals 3 then 8 start in rising order, so a falling sort must swap the two students.
        activity.students.add(student("u1", 3));
        activity.students.add(student("u2", 8));
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 800);

        TeacherClassManageAdapter.SectionViewHolder header = (TeacherClassManageAdapter.SectionViewHolder)
                activity.recyclerView.findViewHolderForAdapterPosition(activity.adapter.getHeaderCount());
        header.tag.performClick();
        // The sort options come up in a PopupWindow, taken from the application's shadow as the
        // most recent one shown.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.rv_options);
        options.measure(0, 0);
        options.layout(0, 0, 480, 800);
        // The third option: by score, falling.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Indexes 1 and 2 are the students behind the section row; after the falling sort, u2 with
        // 8 must come before u1 with 3.
        assertEquals("u2", activity.students.get(1).getUid());
        assertEquals("u1", activity.students.get(2).getUid());
    }

    @Test
    public void theLoadedStudentsRowsShowTheirFlowers() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" answers every request and picks the body by the path's ending:
        // getclassperson gives student u1, userTong gives u1 a noteCount of 3, and any other path
        // a bare result of 1.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("getclassperson") ? "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"u1\",\"name\":\"张三\"}]}}"
                    : path.endsWith("userTong") ? "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"u1\",\"count\":{\"noteCount\":3}}]}}"
                    : "{\"result\":1}";
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String oldMooc = BaseUrls.MOOC_API_URL;
        String oldLearn = app.config.ApiUrls.MOBILE_LEARN_URL;
        // The current account is shared across tests, so its uid is saved here and put back in
        // finally after being set to t1.
        Account me = AccountManager.getInstance().getCurrentAccount();
        String oldUid = me.getUid();
        // Both base URLs point at the same server, so whichever one a call uses reaches the
        // handler above.
        BaseUrls.MOOC_API_URL = app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        me.setUid("t1");
        ActivityController<TeacherClassManagerActivity> controller = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                    .putExtra("clazzId", "k1").putExtra("courseId", "c1").putExtra("title", "一班");
            controller = Robolectric.buildActivity(TeacherClassManagerActivity.class, intent).setup();
            TeacherClassManagerActivity activity = controller.get();
            TextView flower = null;
            // Polls every 20 ms for up to 500 rounds, about 10 seconds, until the row has
            // non-empty flower text; the list is laid out again each round because rows appear
            // only after the data arrives.
            for (int i = 0; i < 500 && (flower == null || flower.getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                activity.recyclerView.measure(0, 0);
                activity.recyclerView.layout(0, 0, 480, 800);
                // The row checked is one past the first entry position, so the loaded student is
                // expected as the second entry.
                RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(activity.adapter.getHeaderCount() + 1);
                // Any other holder type, or no holder yet, leaves flower null and keeps the loop
                // going.
                flower = row instanceof TeacherClassManageAdapter.StudentViewHolder
                        ? (TextView) ((TeacherClassManageAdapter.StudentViewHolder) row).flower.getChildAt(0) : null;
            }
            // The expected text is the escaped character, a space, and the noteCount 3 served by
            // userTong.
            assertEquals("\u2740 3", flower.getText().toString());
        } finally {
            BaseUrls.MOOC_API_URL = oldMooc;
            app.config.ApiUrls.MOBILE_LEARN_URL = oldLearn;
            me.setUid(oldUid);
            if (controller != null) {
                // Moving the controller through pause, stop and destroy ends the activity before
                // the server is stopped.
                controller.pause().stop().destroy();
            }
            server.stop(0);
        }
    }

    @Test
    public void aStudentRowsSwipeMenuDeleteTakesTheStudentOutOfTheClass() throws Exception {
        // A CopyOnWriteArrayList is used because the server's handler thread adds paths while the
        // test thread reads the list.
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request is recorded by path and answered with a bare result of 1.
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] bytes = "{\"result\":1}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String oldMooc = BaseUrls.MOOC_API_URL;
        String oldLearn = app.config.ApiUrls.MOBILE_LEARN_URL;
        BaseUrls.MOOC_API_URL = app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ActivityController<TeacherClassManagerActivity> controller = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                    .putExtra("clazzId", "k1").putExtra("courseId", "c1").putExtra("title", "一班");
            controller = Robolectric.buildActivity(TeacherClassManagerActivity.class, intent).setup();
            TeacherClassManagerActivity activity = controller.get();
            // Waits until at least two requests have arrived, up to 750 rounds of 20 ms (15
            // seconds), so their answers are handled before the list is replaced below.
            for (int i = 0; i < 750 && asked.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ClassManageStudent student = student("u1", 3);
            student.personId = "p1";
            activity.students.clear();
            activity.students.add(student);
            activity.adapter.notifyDataSetChanged();
            activity.recyclerView.measure(0, 0);
            activity.recyclerView.layout(0, 0, 480, 800);

            // The menu is found by resource name through getIdentifier, so an id named swipe_right
            // must exist in the app's package, or menu is null and the next click throws.
            android.view.ViewGroup menu = (android.view.ViewGroup) activity.recyclerView.getChildAt(0)
                    .findViewById(activity.getResources().getIdentifier("swipe_right", "id", activity.getPackageName()));
            Thread.sleep(600);
            menu.getChildAt(0).performClick();
            // Polls up to 15 seconds for the deleteStu path among the recorded requests; the
            // assertion afterwards reports if it never came.
            for (int i = 0; i < 750 && !asked.contains("/teachingClassPhoneManage/phone/deleteStu"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            org.junit.Assert.assertTrue(asked.contains("/teachingClassPhoneManage/phone/deleteStu"));
        } finally {
            BaseUrls.MOOC_API_URL = oldMooc;
            app.config.ApiUrls.MOBILE_LEARN_URL = oldLearn;
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.stop(0);
        }
    }

    @Test
    public void theFootersLoadMoreAddsTheNextPageOfStudents() throws Exception {
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            asked.add(exchange.getRequestURI().toString());
            // userTong gets an empty list and other paths that are not getclassperson get a bare
            // result. getclassperson is answered by page: a query containing "page=1&" gets page 1
            // of 2 with lastClazzPersonId p1 and u1, and any other query gets page 2 of 2 with u2.
            String body = exchange.getRequestURI().getPath().endsWith("userTong") ? "{\"result\":1,\"data\":{\"list\":[]}}"
                    : !exchange.getRequestURI().getPath().endsWith("getclassperson") ? "{\"result\":1}"
                    : query.contains("page=1&") ? "{\"result\":1,\"data\":{\"page\":1,\"pageCount\":2,\"lastClazzPersonId\":\"p1\",\"list\":[{\"uid\":\"u1\"}]}}"
                    : "{\"result\":1,\"data\":{\"page\":2,\"pageCount\":2,\"list\":[{\"uid\":\"u2\"}]}}";
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String oldMooc = BaseUrls.MOOC_API_URL;
        String oldLearn = app.config.ApiUrls.MOBILE_LEARN_URL;
        BaseUrls.MOOC_API_URL = app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ActivityController<TeacherClassManagerActivity> controller = null;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherClassManagerActivity.class)
                    .putExtra("clazzId", "k1").putExtra("courseId", "c1").putExtra("title", "一班");
            controller = Robolectric.buildActivity(TeacherClassManagerActivity.class, intent).setup();
            TeacherClassManagerActivity activity = controller.get();
            // Two entries are expected after the first page even though it lists one student, so
            // the list holds one entry before u1, which is checked at index 1 below.
            for (int i = 0; i < 750 && activity.students.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, activity.students.size());

            // The footer tap asks for the next page, so the wait below needs a third entry.
            activity.footer.performClick();
            for (int i = 0; i < 750 && activity.students.size() < 3; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Page 2's u2 must be added after u1, not replace it, so the earlier entries keep
            // their places.
            assertEquals("u2", activity.students.get(2).getUid());
            assertEquals("u1", activity.students.get(1).getUid());
            // Scans the recorded URLs for a request with page=2 followed by another parameter and
            // lastClazzPersonId=p1, showing that the next page request carries the id from page 1.
            boolean fromLast = false;
            for (String url : asked) {
                fromLast |= url.contains("page=2&") && url.contains("lastClazzPersonId=p1");
            }
            org.junit.Assert.assertTrue(fromLast);
        } finally {
            BaseUrls.MOOC_API_URL = oldMooc;
            app.config.ApiUrls.MOBILE_LEARN_URL = oldLearn;
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            server.stop(0);
        }
    }

    /**
     * Builds a bare student with only uid and integral set; integral is the value the sort test's
     * score option orders by.
     */
    private static ClassManageStudent student(String uid, int integral) {
        ClassManageStudent student = new ClassManageStudent();
        student.setUid(uid);
        student.integral = integral;
        return student;
    }
}
