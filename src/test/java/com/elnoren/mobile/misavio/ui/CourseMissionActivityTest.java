/*
 * Drives the course-mission screen under Robolectric, starting it with a course parcel. The add
 * button must place the activity's operationFragment in the fl_operation container, and the close
 * button must leave that container empty.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseMissionActivityTest {

    @Test
    public void theAddButtonShowsTheOperationsAndCloseHidesThem() {
        Course course = new Course();
        course.id = "c1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseMissionActivity.class).putExtra("course", (android.os.Parcelable) course);
        CourseMissionActivity activity = Robolectric.buildActivity(CourseMissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnRight).performClick();
        // Idling the main looper runs the posted fragment transactions, so each assertion sees the
        // state after the click rather than before it.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.operationFragment, activity.getSupportFragmentManager().findFragmentById(R.id.fl_operation));

        activity.findViewById(R.id.tvCloseOpera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_operation));
    }
}
