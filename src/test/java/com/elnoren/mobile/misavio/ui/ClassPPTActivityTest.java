/*
 * Starts ClassPPTActivity with a Course extra under Robolectric and checks two things once the
 * main looper has drained: the list fragment is attached, and the toolbar title reads
 * on_class_ppt.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassPPTActivityTest {

    @Test
    public void showsTheCoursewareListOfTheCourse() {
        Course course = new Course();
        course.id = "42";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPPTActivity.class);
        // The cast selects the putExtra(String, Parcelable) overload, so the course is sent as a
        // parcel.
        intent.putExtra("course", (android.os.Parcelable) course);
        ClassPPTActivity activity = Robolectric.buildActivity(ClassPPTActivity.class, intent).setup().get();
        // setup() runs create, start and resume. Idling the main looper then runs work those steps
        // posted, such as a committed fragment transaction, before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.listFragment.isAdded());
        CToolbar toolbar = activity.findViewById(R.id.toolBar);
        assertEquals(activity.getString(R.string.on_class_ppt), toolbar.getTitleView().getText().toString());
    }
}
