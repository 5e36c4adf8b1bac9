/*
 * Runs CourseListFragment2 in FragmentContainerActivity against a local server that answers both
 * the course endpoint and the teacher mission endpoint. startServer registers canned JSON,
 * repoints both static base URLs and signs in an account before each test, and tearDown reverses
 * all of it. The test passes a course with one class and waits for the expandable list to hold two
 * groups. It then lays the list out by hand and checks both rows and the title. Finally it clicks
 * the mission row and expects a WebAppViewerActivity intent with the served URL.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.activity.FragmentLauncher;
import app.common.BaseUrls;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The teacher's course page shows the course's classes and missions from the server, and a tap on
 * a mission row opens that mission's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListFragment2Test {
    private ActivityController<FragmentContainerActivity> controller;
    private HttpServer server;
    private String moocHost;
    private String learnHost;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts are registered before start, so both exist when the first request arrives.
        serve("/gas/course", "{\"data\":[{\"id\":\"c1\",\"name\":\"Algebra\",\"bbsid\":\"b1\"}]}");
        serve("/ppt/taskAPI/getTeacherActiveListV2", "{\"message\":[{\"title\":\"Quiz 1\","
                + "\"att_chat_course\":{\"title\":\"Quiz 1\",\"url\":\"http://127.0.0.1/mission/7\"}}],\"taskList\":[]}");
        server.start();
        // Both hosts point at the same server because the two paths differ; the old values are
        // saved first so tearDown can restore them.
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        moocHost = BaseUrls.MOOC_API_URL;
        learnHost = BaseUrls.MOBILE_LEARN_URL;
        BaseUrls.MOOC_API_URL = local;
        BaseUrls.MOBILE_LEARN_URL = local;
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    /**
     * Encodes the body once, then answers every request on path with status 200 and the exact
     * length; try-with-resources closes the body stream, which ends the exchange.
     */
    private void serve(String path, String json) {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BaseUrls.MOOC_API_URL = moocHost;
        BaseUrls.MOBILE_LEARN_URL = learnHost;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void catalogueShowsTheCourseRowsAndAMissionTapOpensIt() throws Exception {
        Clazz clazz = new Clazz();
        clazz.id = "k1";
        clazz.name = "Class One";
        Course course = new Course();
        course.id = "c1";
        course.name = "Algebra";
        course.clazzList = new ArrayList<>();
        course.clazzList.add(clazz);
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), CourseListFragment2.class, args, false);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        FragmentContainerActivity activity = controller.get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lv_course);
        // Tries up to 500 times at 20 ms each, about 10 seconds, until the adapter holds two
        // groups; with fewer, the asserts below fail.
        for (int i = 0; i < 500 && list.getExpandableListAdapter().getGroupCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A measure spec of 0 is UNSPECIFIED with size 0 on both axes; laying out 2000 pixels tall
        // leaves room for both rows, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("Algebra", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Class One", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Quiz 1", ((TextView) list.getChildAt(1)).getText().toString());

        // Position 1 and id 1 address the mission row, and the row's own view is passed with them.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppViewerActivity.class.getName(), next.getComponent().getClassName());
        WebViewerParams params = next.getParcelableExtra("webViewerParams");
        // The URL must match the one in the served att_chat_course entry unchanged.
        assertEquals("http://127.0.0.1/mission/7", params.getUrl());
    }
}
