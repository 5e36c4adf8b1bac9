/*
 * Opens a course file marked as forbidden to download from the teacher's course data screen and
 * follows it into CloudDetailsActivity. Tapping the open control there must show a toast and send
 * nothing to the cloud server. The embedded server records every request URI and answers 404 with
 * no body. CLOUD_URL is pointed at it before each test and restored afterwards.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.config.ApiUrls;
import app.course.chapter.CourseResourceFragment;

import com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

/** The cloud file details as the course materials open them. */
@RunWith(RobolectricTestRunner.class)
public class CloudDetailsActivityCallerTest {
    private HttpServer server;
    private String cloudUrl;
    /**
     * Appended to from the server's thread and read from the test thread; the block below also
     * synchronizes on it.
     */
    private final StringBuffer requests = new StringBuffer();
    private ActivityController<TeacherCourseDataActivity> course;
    /**
     * Left null if the test fails before the details activity is built, which is why stop checks
     * it.
     */
    private ActivityController<CloudDetailsActivity> details;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.append(exchange.getRequestURI()).append('\n');
            }
            // A length of -1 sends the 404 with no response body.
            exchange.sendResponseHeaders(404, -1);
        });
        server.start();
        // CLOUD_URL is a static field, so its value is saved for stop to restore.
        cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        if (details != null) {
            details.pause().stop().destroy();
        }
        course.pause().stop().destroy();
        ApiUrls.CLOUD_URL = cloudUrl;
        server.stop(0);
    }

    @Test
    public void aCourseFileWhoseDownloadIsForbiddenIsNotFetched() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class)
                .putExtra("courseId", "c1").putExtra("courseName", "高等数学");
        course = Robolectric.buildActivity(TeacherCourseDataActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CourseResourceFragment fragment = (CourseResourceFragment) course.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Parsing JSON gives a YunPan with resid r1, name a.pdf and suffix pdf, without calling
        // setters.
        YunPan pan = new Gson().fromJson("{\"resid\":\"r1\",\"name\":\"a.pdf\",\"suffix\":\"pdf\"}", YunPan.class);
        Resource resource = new Resource();
        resource.setDataName("讲义.pdf");
        // A value of 1 marks the resource as forbidden to download, which the toast text asserted
        // below reflects.
        resource.setForbidDownload(1);
        // openCloudFile only records a started intent here; the details activity is then built
        // from that intent.
        CourseResourceFragment.openCloudFile(fragment, resource, pan);
        Intent intent = shadowOf(course.get()).getNextStartedActivity();
        details = Robolectric.buildActivity(CloudDetailsActivity.class, intent).setup();
        ViewGroup root = (ViewGroup) CloudDetailsActivity.getLoadingView(details.get()).getParent();
        // The open control is taken as child 4 of the loading view's parent, so this depends on
        // that layout's child order.
        View open = root.getChildAt(4);
        open.performClick();
        // The 300 ms sleep gives any background request time to reach the server before the looper
        // is drained and the buffer is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该文件禁止下载", ShadowToast.getTextOfLatestToast());
        // An empty log means no request of any kind reached the server.
        assertEquals("", requests.toString());
    }
}
