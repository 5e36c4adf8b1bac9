/*
 * Drives the teacher's course screens end to end under Robolectric against a local HTTP server
 * that stands in for the course API. The server answers by path and records every decoded request
 * in `requests`, so tests can check both what a screen shows and what it asked for. The `build`
 * helper opens each screen from the intent an earlier screen started, and keeps its controller so
 * `stop` can tear screens down. `waitFor` alternates sleeping and idling the main looper until the
 * network replies have reached the UI. `chooseFromAddMenu` and `openChapters` carry the shared
 * steps that get a test to a loaded page.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.course.chapter.CourseResourceFragment;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.search.widget.SearchBar;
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
    /**
     * Created fresh for every test by `startServer`, and stopped in `stop`.
     */
    private HttpServer server;
    /**
     * Holds the API base URL that was in place before the test, so `stop` can put it back.
     */
    private String moocUrl;
    /**
     * The server's handler thread appends to this list while the test thread reads it, which is
     * why it is a copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Every screen opened through `build`, in the order it was opened.
     */
    private final List<ActivityController<?>> controllers = new CopyOnWriteArrayList<>();
    /**
     * Spliced as-is into the course reply, so it must be a JSON array. A test sets it before
     * calling `openChapters`, because the server reads it only when the request arrives; volatile
     * makes the test thread's write visible to the server thread.
     */
    private volatile String chapters = "[]";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back from
        // `getAddress()` below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Decoding turns percent-encoded parameters back into text, so assertions can match
            // literal values such as `dataName=第一章`.
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            requests.add(exchange.getRequestURI().getPath() + "?" + query);
            String path = exchange.getRequestURI().getPath();
            // The reply is chosen by path suffix: `datalist` gives one material, `getclassperson`
            // gives two students, `gas/course` gives course c7 with `chapters` as its chapter
            // list, and any other path gets `{"result":1}`. With the default `"[]"`, course c7
            // comes back with no chapters.
            String answer = path.endsWith("datalist")
                    ? "{\"result\":1,\"data\":{\"list\":[{\"dataId\":\"d1\",\"dataName\":\"期中试卷.pdf\"}]}}"
                    : path.endsWith("getclassperson")
                    ? "{\"result\":1,\"data\":{\"list\":[{\"name\":\"王小明\",\"loginName\":\"s01\"},{\"name\":\"李雷\",\"loginName\":\"s02\"}]}}"
                    : path.endsWith("gas/course")
                    ? "{\"data\":[{\"id\":\"c7\",\"name\":\"代数\",\"imageurl\":\"\",\"chapterList\":" + chapters + "}]}"
                    : "{\"result\":1}";
            // The declared length must be the byte count. Each Chinese character takes three UTF-8
            // bytes, so `answer.length()` would be too short.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the app's static base URL at this server for the length of the test; `stop`
        // restores it.
        moocUrl = app.common.BaseUrls.MOOC_API_URL;
        app.common.BaseUrls.MOOC_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // Screens are destroyed newest first, so a screen that another one started goes before its
        // caller.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // Restoring the static URL keeps later test classes from calling a server that is already
        // stopped.
        app.common.BaseUrls.MOOC_API_URL = moocUrl;
        server.stop(0);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // `setup()` takes the screen through create, start, resume and visible before anything is
        // checked.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Runs whatever the new screen posted to the main thread while it was starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 20 ms apart, which is about 10 s. Each round idles the main
        // looper so that replies posted back from network threads get handled. On timeout it
        // simply returns, and the assertion that follows reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The teacher's materials page, its list loaded, with its add menu open on the item named. */
    private TeacherCourseDataActivity chooseFromAddMenu(int item) throws InterruptedException {
        // The courseId `c1` and courseName set here are what the mkdir request must carry later.
        TeacherCourseDataActivity course = build(TeacherCourseDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class)
                        .putExtra("courseId", "c1").putExtra("courseName", "高等数学"));
        CourseResourceFragment fragment = (CourseResourceFragment) course.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Waits until the one material from the `datalist` reply is in the list; the add menu is
        // opened only after that.
        waitFor(() -> fragment.resourceData.size() == 1);
        fragment.rightButton.performClick();
        // The add menu is a popup, so it is found through the application shadow's most recent
        // popup rather than through the view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lvMenu);
        // `item` is a string resource id. Its text is compared with each menu row, and every row
        // that matches is clicked, with both position and id set to the row index.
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
        // Choosing batch edit starts the batch screen; `getNextStartedActivity` takes that intent
        // off the course screen.
        TeacherCourseDataActivity course = chooseFromAddMenu(R.string.menu_group_list_edit);
        TeacherBatchEditDataActivity batch = build(TeacherBatchEditDataActivity.class,
                shadowOf(course).getNextStartedActivity());
        assertEquals(course.getString(R.string.comment_root_folder),
                ((TextView) batch.findViewById(R.id.tv_batch_title)).getText().toString());
        // Footer rows are subtracted so that only data rows are counted: one, from the `datalist`
        // reply.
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
        // Saving sends the request off the main thread, so the test waits until the screen starts
        // finishing.
        waitFor(folder::isFinishing);
        assertTrue(folder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
        // The mkdir call is the last one recorded. Its query must carry the typed name together
        // with the course's id and name from the launching intent.
        String mkdir = requests.get(requests.size() - 1);
        assertTrue(mkdir, mkdir.contains("data/mkdir?courseId=c1&dataName=第一章&courseName=高等数学"));
    }

    /** The teacher's chapter page of course c7, its chapters loaded from the server. */
    private ChapterPage openChapters() throws InterruptedException {
        // The id `c7` matches the course that the server's `gas/course` reply describes.
        Course course = new Course();
        course.id = "c7";
        course.name = "代数";
        course.imageurl = "";
        TeacherCourseKnowledgeActivity activity = build(TeacherCourseKnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherCourseKnowledgeActivity.class)
                        .putExtra("course", (Parcelable) course).putExtra("role", 1));
        // The chapter page lives in a fragment attached at `android.R.id.content`, not at a layout
        // container.
        View root = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The page is ready once the course request has been recorded and the loading overlay is
        // no longer visible; checking only one of these could stop while the list is still empty.
        waitFor(() -> requests.stream().anyMatch(r -> r.contains("gas/course"))
                && root.findViewById(R.id.loading_transparent).getVisibility() != View.VISIBLE);
        return new ChapterPage(activity, root);
    }

    /**
     * Holds the chapter screen together with its fragment's root view, so tests can reach both
     * views and started intents.
     */
    private static class ChapterPage {
        final TeacherCourseKnowledgeActivity activity;
        final View root;

        ChapterPage(TeacherCourseKnowledgeActivity activity, View root) {
            this.activity = activity;
            this.root = root;
        }
    }

    @Test
    public void anEmptyCoursesPromptAddsAUnitInTheCourse() throws Exception {
        // With the default empty chapter list the page shows its prompt, and tapping the prompt
        // starts the add-unit screen.
        ChapterPage page = openChapters();
        page.root.findViewById(R.id.tv_prompt_message).performClick();
        AddCourseUnitActivity unit = build(AddCourseUnitActivity.class, shadowOf(page.activity).getNextStartedActivity());
        String url = shadowOf(unit.webView).getLastLoadedUrl();
        // The unit page is loaded with course c7 and `layer=1`, which puts the new unit at the top
        // level.
        assertTrue(url, url.contains("createnewchapter?specialType=newMag&courseId=c7&layer=1&knowledgeId="));
        WebViewClient client = shadowOf(unit.webView).getWebViewClient();
        // A finished load of the same URL leaves the result cancelled; only the URL with `&saved`
        // appended makes the result OK.
        client.onPageFinished(unit.webView, url);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unit).getResultCode());
        client.onPageFinished(unit.webView, url + "&saved");
        assertEquals(Activity.RESULT_OK, shadowOf(unit).getResultCode());
    }

    @Test
    public void theSettingsMenuItemKeepsTheCoursesNumberChoice() throws Exception {
        // One chapter keeps the page from showing its empty prompt, so the right button and its
        // menu are there.
        chapters = "[{\"id\":\"k1\",\"name\":\"函数\",\"label\":\"1.1\"}]";
        ChapterPage page = openChapters();
        page.root.findViewById(R.id.btnRight).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvMenu);
        // `getPosition` finds the settings entry by its label, so the test does not depend on
        // where it sits in the menu.
        int setting = ((ArrayAdapter<String>) menu.getAdapter()).getPosition(page.activity.getString(R.string.course_chapter_setting));
        menu.performItemClick(menu.getAdapter().getView(setting, null, menu), setting, setting);
        CourseChapterSettingActivity settings = build(CourseChapterSettingActivity.class,
                shadowOf(page.activity).getNextStartedActivity());
        // The number switch starts checked. Turning it off must both return `show=false` and store
        // false under the course id `c7` in `PREFS`; reading with a default of true proves the
        // false was actually written.
        assertTrue(settings.numberSwitch.isChecked());
        settings.numberSwitch.performClick();
        assertFalse(shadowOf(settings).getResultIntent().getBooleanExtra("show", true));
        assertFalse(settings.getSharedPreferences(CourseChapterSettingActivity.PREFS, 0).getBoolean("c7", true));
    }

    @Test
    public void theSearchBarFindsTheCoursesChapter() throws Exception {
        // Two chapters, so the search has to leave one out.
        chapters = "[{\"id\":\"k1\",\"name\":\"函数\",\"label\":\"1.1\"},{\"id\":\"k2\",\"name\":\"数列\",\"label\":\"1.2\"}]";
        ChapterPage page = openChapters();
        ListView list = (ListView) page.root.findViewById(R.id.listView);
        // The search bar is one of the list's rows, so it is found by type and clicked among the
        // adapter's views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof SearchBar) {
                row.performClick();
            }
        }
        KnowLedgeSearchActivity search = build(KnowLedgeSearchActivity.class, shadowOf(page.activity).getNextStartedActivity());
        search.keywordEdit.setText("数列");
        search.findViewById(R.id.btn_search).performClick();
        // Searching for `数列` matches only chapter k2, whose row text is its label and name joined
        // by a space.
        assertEquals(1, search.listView.getAdapter().getCount());
        assertEquals("1.2 数列", search.listView.getAdapter().getItem(0));
    }

    @Test
    public void theClassStudentSearchFiltersTheClassesStudents() throws Exception {
        // ClassStudentFragment, the caller, has no screen that shows it: its openSearch() intent is copied here.
        Clazz clazz = new Clazz();
        // The class id `k9` and course id `c7` must both show up in the student-list request.
        clazz.id = "k9";
        clazz.course = new Course();
        clazz.course.id = "c7";
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        StudentClassSearchActivity search = build(StudentClassSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentClassSearchActivity.class).putExtras(bundle));
        // Waits for the two students from the `getclassperson` reply.
        waitFor(() -> search.students.size() == 2);
        // The student list must be the first request this screen makes.
        assertTrue(requests.get(0), requests.get(0).contains("getclassperson?classId=k9&courseId=c7"));
        // The text is matched against login names: `s02` leaves one student, and the adapter gives
        // back that student's display name.
        search.searchView.setText("s02");
        assertEquals(1, search.adapter.getCount());
        assertEquals("李雷", search.adapter.getItem(0));
    }
}
