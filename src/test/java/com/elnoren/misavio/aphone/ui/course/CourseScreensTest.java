package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.course.chapter.CourseResourceFragment;

import com.elnoren.mobile.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The screens that a teacher's course pages open, built from the intents those pages send. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {
    private HttpServer server;
    private String moocUrl;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> controllers = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            requests.add(exchange.getRequestURI().getPath() + "?" + query);
            String answer = exchange.getRequestURI().getPath().endsWith("datalist")
                    ? "{\"result\":1,\"data\":{\"list\":[{\"dataId\":\"d1\",\"dataName\":\"期中试卷.pdf\"}]}}"
                    : "{\"result\":1}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        moocUrl = app.common.BaseUrls.MOOC_API_URL;
        app.common.BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        app.common.BaseUrls.MOOC_API_URL = moocUrl;
        server.stop(0);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The teacher's materials page, its list loaded, with its add menu open on the item named. */
    private TeacherCourseDataActivity chooseFromAddMenu(int item) throws InterruptedException {
        TeacherCourseDataActivity course = build(TeacherCourseDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class)
                        .putExtra("courseId", "c1").putExtra("courseName", "高等数学"));
        CourseResourceFragment fragment = (CourseResourceFragment) course.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        waitFor(() -> fragment.resourceData.size() == 1);
        fragment.rightButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lvMenu);
        String label = course.getString(item);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        return course;
    }

    @Test
    public void batchEditListsTheFoldersMaterials() throws Exception {
        TeacherCourseDataActivity course = chooseFromAddMenu(R.string.menu_group_list_edit);
        TeacherBatchEditDataActivity batch = build(TeacherBatchEditDataActivity.class,
                shadowOf(course).getNextStartedActivity());
        assertEquals(course.getString(R.string.comment_root_folder),
                ((TextView) batch.findViewById(R.id.tv_batch_title)).getText().toString());
        assertEquals(1, batch.listView.getAdapter().getCount() - batch.listView.getFooterViewsCount());
        TextView name = (TextView) batch.listView.getAdapter().getView(0, null, batch.listView)
                .findViewById(R.id.tv_resource_name);
        assertEquals("期中试卷.pdf", name.getText().toString());
    }

    @Test
    public void newFolderIsMadeInTheCourseAndAnswersOk() throws Exception {
        TeacherCourseDataActivity course = chooseFromAddMenu(R.string.public_new_folder);
        TeacherDataFolderActivity folder = build(TeacherDataFolderActivity.class,
                shadowOf(course).getNextStartedActivity());
        folder.nameEdit.setText("第一章");
        folder.saveButton.performClick();
        waitFor(folder::isFinishing);
        assertTrue(folder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
        String mkdir = requests.get(requests.size() - 1);
        assertTrue(mkdir, mkdir.contains("data/mkdir?courseId=c1&dataName=第一章&courseName=高等数学"));
    }
}
