/*
 * Opens the student course page for a class whose task list comes from a local HTTP server, turns
 * to the second page and checks that the mission list shows the one running task. The test points
 * MOBILE_LEARN_URL at the server and signs in an account first. close destroys the activity,
 * restores the URL, stops the server and clears the account.
 */
package app.course.chapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.common.BaseUrls;
import app.notice.ui.NoticeBoxesTest;

import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A student's course page lists the class's running tasks on its mission tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionFragmentTest {
    /**
     * Set by the test and destroyed in close.
     */
    private ActivityController<StudentCourseActivity> controller;
    private HttpServer server;
    /**
     * MOBILE_LEARN_URL as it was before the test, restored in close.
     */
    private String host;

    @After
    public void close() {
        // close uses controller and server without null checks, so the test must get as far as
        // building the activity.
        controller.pause().stop().destroy();
        BaseUrls.MOBILE_LEARN_URL = host;
        server.stop(0);
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theMissionTabListsTheClassTasks() throws Exception {
        // One active task whose nameTwo is the text the list must show, and an empty groupList.
        final byte[] body = ("{\"status\":1,\"activeList\":[{\"id\":\"a1\",\"nameTwo\":\"Sign in now\",\"status\":1}],"
                + "\"groupList\":[]}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is served; requests to any other path under this host get the server's
        // not-found reply.
        server.createContext("/ppt/activeAPI/taskactivelist", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = BaseUrls.MOBILE_LEARN_URL;
        BaseUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        // The page opens with a current account whose uid is 1001.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        // As CourseLauncher opens a student's class: the class, its course nested, under "clazz".
        Clazz clazz = new Clazz();
        clazz.id = "cl1";
        clazz.course = new Course();
        clazz.course.id = "c1";
        clazz.course.name = "Algebra";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCourseActivity.class);
        // The class goes in as Serializable under "clazz", with its course nested inside.
        intent.putExtra("clazz", (Serializable) clazz);
        controller = Robolectric.buildActivity(StudentCourseActivity.class, intent).setup();
        StudentCourseActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 must hold the MissionFragment, as the cast below requires.
        activity.viewPager.setCurrentItem(1);
        // The test relies on getItem returning the same fragment the pager shows, because it polls
        // that fragment's items.
        MissionFragment missions = (MissionFragment) activity.pagerAdapter.getItem(1);
        // Up to 750 rounds of 20 ms, about 15 seconds, running main-thread work until the server's
        // answer fills items.
        for (int i = 0; i < 750 && missions.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // measure(0, 0) is unspecified in both directions. The layout at 480 by 2000 then creates
        // the rows, so their text can be found.
        missions.recyclerView.measure(0, 0);
        missions.recyclerView.layout(0, 0, 480, 2000);
        // If items stayed empty, the loop ends without error and this check fails instead.
        assertTrue(NoticeBoxesTest.shows(missions.recyclerView, "Sign in now"));
    }
}
