/*
 * Runs ClassTaskActivity under Robolectric with three static base URLs pointed at a local
 * HttpServer. The server records each request's path with its URL-decoded body and answers with
 * canned JSON. One test walks the add-task popups to the cloud folder picker and feeds a picked
 * resource back through FolderPicker. It then checks that the publish request carries course,
 * class and title, that the task list reloads, and that the server's message is toasted. The other
 * test checks that a task list answer without task groups is rendered; tearDown restores the saved
 * URLs and destroys the activity.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.common.BaseUrls;
import app.config.ApiUrls;
import app.course.data.FolderPicker;
import app.misavio.listener.ClassTaskFragment;

import com.elnoren.misavio.aphone.ui.course.FolderChildListActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Resources picked from the course's cloud are handed out to the class. */
@RunWith(RobolectricTestRunner.class)
public class ClassTaskResourcePublishTest {

    /**
     * The server's handler thread appends to this list while the test thread iterates over it,
     * hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * The original hosts are captured at construction, before setUp overwrites them, so tearDown
     * can put them back.
     */
    private final String mooc = BaseUrls.MOOC_API_URL;
    private final String learn = BaseUrls.MOBILE_LEARN_URL;
    private final String activityHost = ApiUrls.ACTIVITY_URL;
    /**
     * This body answers getTeacherActiveListV2; the second test replaces it with a task list
     * before it builds the activity.
     */
    private String listAnswer = "{\"result\":1,\"msg\":\"已发放\"}";
    private HttpServer server;
    private ActivityController<ClassTaskActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // The body is read to the end and URL-decoded, so form parameters such as courseId=c1
            // appear as plain text in the recorded entry.
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            asked.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            // Only the task list path gets the configurable answer. Every other path, the publish
            // request included, gets result 1 with the message the first test expects to see
            // toasted.
            String answer = exchange.getRequestURI().getPath().contains("getTeacherActiveListV2")
                    ? listAnswer : "{\"result\":1,\"msg\":\"已发放\"}";
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The chained assignment points all three static hosts at the same server, so every
        // request the activity makes is recorded.
        BaseUrls.MOOC_API_URL = BaseUrls.MOBILE_LEARN_URL = ApiUrls.ACTIVITY_URL =
                "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        BaseUrls.MOOC_API_URL = mooc;
        BaseUrls.MOBILE_LEARN_URL = learn;
        ApiUrls.ACTIVITY_URL = activityHost;
        // Only tests that build the activity set the controller. Pausing through destroying it
        // ends the activity before the server stops.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    @Test
    public void resourcesPickedFromTheCloudArePublishedToTheClass() throws Exception {
        Clazz clazz = new Clazz();
        clazz.id = "k1";
        clazz.name = "一班";
        Course course = new Course();
        course.id = "c1";
        course.name = "物理";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTaskActivity.class)
                .putExtra("clazz", (Parcelable) clazz).putExtra("course", (Parcelable) course);
        controller = Robolectric.buildActivity(ClassTaskActivity.class, intent).setup();
        ClassTaskActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The toolbar's right action opens the popup. Row 1 of rv_task and then row 0 of
        // rv_options lead to the folder-list activity asserted next.
        activity.toolbar.getRightAction().performClick();
        clickRow(activity, R.id.rv_task, 1);
        clickRow(activity, R.id.rv_options, 0);
        assertEquals(FolderChildListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The picker hands back what was checked in the course's cloud folders.
        Resource resource = new Resource();
        resource.setCataid("100000019");
        resource.setKey("r1");
        resource.setContent("{\"name\":\"讲义.pdf\",\"suffix\":\"pdf\"}");
        // The count taken before notifyResult hands the stored resources back lets the wait below
        // detect the list reload that follows publishing.
        FolderPicker.addResource(resource);
        int listLoads = count("getTeacherActiveListV2");
        FolderPicker.notifyResult(FolderPicker.getResources());
        // Polls up to 750 rounds of 20 ms, about 15 s, idling the main looper each round so
        // network callbacks posted to it can run. It stops as soon as one more list request has
        // been recorded.
        for (int i = 0; i < 750 && count("getTeacherActiveListV2") <= listLoads; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String publish = null;
        // If several publish requests were recorded, the last one is kept.
        for (String request : asked) {
            if (request.startsWith("/apis/active/resource/newResourceActive")) {
                publish = request;
            }
        }
        // The request text is the failure message, so a mismatch shows what was actually sent. The
        // title must appear as JSON inside the decoded body.
        assertTrue(publish, publish.contains("courseId=c1") && publish.contains("classId=k1")
                && publish.contains("\"title\":\"讲义.pdf\""));
        assertTrue(count("getTeacherActiveListV2") > listLoads);
        assertEquals("已发放", ShadowToast.getTextOfLatestToast());
        // The result progress view must be hidden again once the publish round trip is over.
        assertEquals(View.GONE, activity.resultProgressView.getVisibility());
    }

    @Test
    public void theTasksOfAClassWithoutTaskGroupsAreListed() throws Exception {
        // The list answer holds one bare task with no group wrapper; its typeTitle is the text the
        // row must show.
        listAnswer = "{\"result\":1,\"data\":[{\"aid\":7,\"activeType\":2,\"status\":1,\"typeTitle\":\"课堂签到\"}]}";
        Clazz clazz = new Clazz();
        clazz.id = "k1";
        Course course = new Course();
        course.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTaskActivity.class)
                .putExtra("clazz", (Parcelable) clazz).putExtra("course", (Parcelable) course);
        controller = Robolectric.buildActivity(ClassTaskActivity.class, intent).setup();
        ClassTaskFragment fragment = controller.get().taskFragment;
        // Waits up to about 15 s, idling the main looper, until the fragment has filled
        // displayItems from the answer.
        for (int i = 0; i < 750 && fragment.displayItems.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView rows = (RecyclerView) fragment.getView().findViewById(R.id.rv_task);
        rows.measure(0, 0);
        // The 1600 px height leaves room for every row. The loop keeps the last row that has a
        // tv_task_title, so rows without that view are skipped.
        rows.layout(0, 0, 480, 1600);
        String shown = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_task_title);
            if (title != null) {
                shown = title.getText().toString();
            }
        }
        assertEquals("课堂签到", shown);
    }

    /**
     * Counts recorded requests whose path or decoded body contains the given text, one per
     * request.
     */
    private int count(String path) {
        int n = 0;
        for (String request : asked) {
            n += request.contains(path) ? 1 : 0;
        }
        return n;
    }

    /**
     * Clicks a row in a list of the most recently shown popup. The list is laid out first so the
     * holder exists, and the looper is idled after the click so its effects run.
     */
    private static void clickRow(ClassTaskActivity activity, int list, int position) {
        RecyclerView rows = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
