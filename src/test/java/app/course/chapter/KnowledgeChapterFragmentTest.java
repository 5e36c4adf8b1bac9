/*
 * Opens the course knowledge page with a course holding one layer-1 chapter, set both in
 * CourseSelection and in the intent. It then checks that the title shows the course name and the
 * list's first row shows the chapter name. close destroys the activity and nulls both
 * CourseSelection fields, which are static and would otherwise carry into later tests.
 */
package app.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.model.parcel.CourseSelection;
import app.notice.ui.NoticeBoxesTest;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A course's knowledge page lists the chosen course's chapters under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeChapterFragmentTest {
    private ActivityController<CourseKnowledgeActivity> controller;

    @After
    public void close() {
        // Null when setup failed before building the activity, so teardown still clears the
        // selection.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CourseSelection.course = null;
        CourseSelection.clazz = null;
    }

    @Test
    public void theChaptersOfTheChosenCourseAreListed() {
        Course course = new Course();
        course.id = "c1";
        course.name = "Algebra";
        Knowledge chapter = new Knowledge();
        chapter.id = "k1";
        chapter.label = "1";
        chapter.name = "Equations";
        chapter.layer = 1;
        course.chapterList = new ArrayList<>();
        course.chapterList.add(chapter);
        // Both the course and a clazz are set, since the page is expected to read the shared
        // selection as well as the intent.
        CourseSelection.course = course;
        CourseSelection.clazz = new Clazz();
        // The course the class screens chose is in CourseSelection; the intent carries it too.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseKnowledgeActivity.class);
        intent.putExtra("course", (android.os.Parcelable) course);
        controller = Robolectric.buildActivity(CourseKnowledgeActivity.class, intent).setup();
        // Runs posted work so the fragment has filled its list before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // titleView and chapterFragment are read directly from another package, so they have to
        // stay public.
        assertEquals("Algebra", controller.get().titleView.getText().toString());
        ListView list = controller.get().chapterFragment.chapterListView;
        // The first row is built by the adapter with the list as parent and searched for the
        // chapter name.
        assertTrue(NoticeBoxesTest.shows(list.getAdapter().getView(0, null, list), "Equations"));
    }
}
