/*
 * Checks that ResCourseSearchActivity's CourseSearchFragment lists a matching course and lays out
 * its row when the Course has no teacher. The test skips any loading and adds one Resource,
 * wrapping a Course, straight into the fragment's allResources. It then types a keyword, presses
 * search and polls the main looper until the adapter fills.
 */
package com.elnoren.mobile.resource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResCourseSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resource.ui.CourseSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class ResCourseSearchActivityTest {
    /**
     * Built inside the test, so close() relies on the test getting as far as setup.
     */
    private ActivityController<ResCourseSearchActivity> search;

    @After
    public void close() {
        search.pause().stop().destroy();
    }

    /** A found course that names no teacher shows its row. */
    @Test
    public void aFoundCourseWithNoTeacherShowsItsRow() throws Exception {
        search = Robolectric.buildActivity(ResCourseSearchActivity.class).setup();
        CourseSearchFragment fragment = search.get().fragment;
        Course course = new Course();
        course.id = "c89d1";
        course.name = "Algebra 89d";
        Resource resource = new Resource();
        resource.setCataid("100000002");
        resource.setKey("c89d1");
        resource.setContents(course);
        // Adding straight to allResources makes this course the only thing the search can find.
        fragment.allResources.add(resource);

        ((EditText) search.get().findViewById(R.id.et_search_keyword)).setText("algebra");
        search.get().findViewById(R.id.btn_search).performClick();
        // Up to 750 × 20 ms of polling, idling the main looper so the search result is posted to
        // the adapter.
        for (int i = 0; i < 750 && fragment.adapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.adapter.getCount());

        // A FrameLayout gives the row a parent to inflate against, without putting it in a list.
        View row = fragment.adapter.getView(0, null, new FrameLayout(search.get()));
        assertEquals("Algebra 89d", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Only id and name were set on the Course, so the content line must be hidden entirely,
        // not just left empty.
        assertEquals(View.GONE, row.findViewById(R.id.tv_content).getVisibility());
    }
}
