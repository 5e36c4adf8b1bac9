/*
 * Runs the teacher's course page against a local HTTP server that answers the course request with
 * one course holding one chapter. openCourse starts the server, points MOOC_API_URL at it, signs
 * in an account and builds the activity. close undoes all of that after each test, so every test
 * must call openCourse before anything else. One test shows the page still builds its list when
 * the course has no cover. The other waits for the chapter to load, clicks the add-chapter footer
 * and checks the editor intent.
 */
package app.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.account.AccountStorage;
import app.common.BaseUrls;

import com.elnoren.misavio.aphone.ui.course.AddChapterFooter;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseActivity;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A teacher's course page opens the web chapter editor from its add-chapter footer.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseChapterEditorTest {
    /**
     * Set by openCourse and destroyed in close.
     */
    private ActivityController<TeacherCourseActivity> controller;
    /**
     * Started by openCourse and stopped in close.
     */
    private HttpServer server;
    /**
     * MOOC_API_URL as it was before openCourse redirected it, restored in close.
     */
    private String host;

    @After
    public void close() {
        // close uses controller and server without null checks, so it relies on openCourse having
        // run in the test.
        controller.pause().stop().destroy();
        BaseUrls.MOOC_API_URL = host;
        server.stop(0);
        // Clearing both the stored account and the current one keeps the signed-in user from
        // carrying into later tests.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    /** Serves the course and opens it as the course list opens a teacher's course. */
    private TeacherCourseActivity openCourse(String imageurl) throws Exception {
        // The answer's own imageurl is empty; the cover under test is the one set on the intent's
        // course.
        final byte[] body = ("{\"result\":1,\"data\":[{\"id\":\"c1\",\"name\":\"Algebra\",\"imageurl\":\"\","
                + "\"chapterList\":[{\"id\":\"k1\",\"name\":\"Sets\",\"layer\":1}]}]}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back from getAddress when
        // building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gas/course", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        host = BaseUrls.MOOC_API_URL;
        // Only paths under /gas/course get this answer, so the page's request must land under that
        // context.
        BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Account account = new Account();
        account.setUid("1001");
        // The page opens with a current account whose uid is 1001, as for a signed-in teacher.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);

        // As the course list opens a teacher's course: the course under "course", role 1.
        Course course = new Course();
        course.id = "c1";
        course.name = "Algebra";
        course.imageurl = imageurl;
        course.clazzList = new ArrayList<Clazz>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("role", 1);
        controller = Robolectric.buildActivity(TeacherCourseActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void aCourseWithoutACoverStillShowsItsChapterPage() throws Exception {
        TeacherCourseActivity activity = openCourse(null);
        // Runs posted startup work before the list view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.findViewById(com.elnoren.mobile.R.id.listView));
    }

    @Test
    public void theAddChapterFooterOpensTheWebEditor() throws Exception {
        TeacherCourseActivity activity = openCourse("");
        ListView listView = (ListView) activity.findViewById(com.elnoren.mobile.R.id.listView);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
        // Up to 750 rounds of 20 ms, about 15 seconds. Until the chapters arrive, the adapter
        // counts only its headers and footers.
        for (int i = 0; i < 750 && adapter.getCount() == adapter.getHeadersCount() + adapter.getFootersCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The add-chapter footer is expected second from last, with one more entry after it.
        View footer = adapter.getView(adapter.getCount() - 2, null, listView);
        assertTrue(footer instanceof AddChapterFooter);

        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppViewerActivity.class.getName(), started.getComponent().getClassName());
        WebViewerParams params = (WebViewerParams) started.getParcelableExtra("webViewerParams");
        // The full URL is the assertion message. The editor host is fixed and is not redirected to
        // the local server.
        assertTrue(params.getUrl(), params.getUrl().startsWith("http://editor.example/editor-inner.html?"));
        assertEquals(activity.getString(com.elnoren.mobile.R.string.course_chapter_add_chapter_title), params.getTitle());
    }
}
