/*
 * Checks that the search opened from the teacher's materials page shows its results in the same
 * fragment type as the page, with the entered keyword as `searchKey`. The course screen is built
 * first, its search bar starts the search screen, and submitting a keyword puts the result
 * fragment in `R.id.container`. `destroy` tears down the search screen before the course screen
 * that opened it.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import app.course.chapter.CourseResourceFragment;

import com.elnoren.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The teacher's material search lists its results in the teacher's material list.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceDataSearchActivityTest {
    private ActivityController<TeacherCourseDataActivity> course;
    private ActivityController<ResourceDataSearchActivity> search;

    @After
    public void destroy() {
        if (search != null) {
            search.pause().stop().destroy();
        }
        if (course != null) {
            course.pause().stop().destroy();
        }
    }

    @Test
    public void theTeachersSearchListsInTheTeachersList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class);
        intent.putExtra("courseId", "c1");
        intent.putExtra("courseName", "高等数学");
        course = Robolectric.buildActivity(TeacherCourseDataActivity.class, intent).setup();
        // Runs the main-thread work posted at startup, so the fragment and its search bar exist.
        shadowOf(Looper.getMainLooper()).idle();
        CourseResourceFragment list = (CourseResourceFragment) course.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        list.searchBar.performClick();

        // Built from the exact intent the search bar started, so its extras are the ones the real
        // flow would pass.
        search = Robolectric.buildActivity(ResourceDataSearchActivity.class,
                shadowOf(course.get()).getNextStartedActivity()).setup();
        ((EditText) search.get().findViewById(R.id.et_search_keyword)).setText("期中");
        search.get().findViewById(R.id.btn_search).performClick();
        // The result fragment is added through a transaction that runs only when the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment results = search.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(results instanceof CourseResourceFragment);
        assertEquals("期中", ((CourseResourceFragment) results).searchKey);
    }
}
