/*
 * Opens the student resource screen with a course id and a course name. It checks that the name
 * becomes the title bar text and that a CourseResourceFragment2 sits in the container. It then
 * taps the left title button and expects the activity to finish.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.course.chapter.CourseResourceFragment2;

@RunWith(RobolectricTestRunner.class)
public class StudentResourceActivityTest {

    @Test
    public void showsTheCourseMaterialsAndTheBackButtonCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentResourceActivity.class)
                .putExtra("courseId", "c1").putExtra("courseName", "高等数学");
        StudentResourceActivity activity = Robolectric.buildActivity(StudentResourceActivity.class, intent).setup().get();
        // Fragment transactions can be committed through posts to the main looper, so the looper
        // is idled before the container is searched.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("高等数学", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CourseResourceFragment2);
        activity.findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
