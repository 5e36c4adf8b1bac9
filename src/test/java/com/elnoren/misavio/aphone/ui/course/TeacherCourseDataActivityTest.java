/*
 * Opens the teacher's materials screen with a course id, a `mappingCourse` of 0 and a course name,
 * as a class list would. It then checks that `R.id.fragment_container` holds the course resource
 * fragment and that the fragment's title shows the course name.
 */
package com.elnoren.misavio.aphone.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.course.chapter.CourseResourceFragment;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opened from the teacher's class list with a course, the materials screen shows the course's
 * resource page under the course's name.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseDataActivityTest {

    @Test
    public void showsTheCourseResourcesUnderItsName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseDataActivity.class);
        intent.putExtra("courseId", "c1");
        intent.putExtra("mappingCourse", 0);
        intent.putExtra("courseName", "高等数学");
        TeacherCourseDataActivity activity = Robolectric.buildActivity(TeacherCourseDataActivity.class, intent)
                .setup().get();
        // The fragment's view is created only after the main looper has run the pending
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof CourseResourceFragment);
        // The title comes from the `courseName` extra, by way of the fragment's own view.
        assertEquals("高等数学", ((TextView) fragment.getView().findViewById(R.id.tvTitle)).getText().toString());
    }
}
