/*
 * Starts the lesson list screen with a Course whose id is c1, wrapped in an "args" bundle, and
 * checks that page 0 of its fragments list is a LessonListFragment. Tapping the right radio button
 * must move the pager to page 1. The pager is read through the static getViewPager helper. That
 * page's TeachClassListFragment must then be attached.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioButton;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.misavio.listener.LessonListFragment;
import app.misavio.listener.TeachClassListFragment;

@RunWith(RobolectricTestRunner.class)
public class TeachLessonListActivityTest {

    @Test
    public void tabsSwitchBetweenThePlanPages() {
        Course course = new Course();
        course.id = "c1";
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeachLessonListActivity.class);
        intent.putExtra("args", args);
        TeachLessonListActivity activity = Robolectric.buildActivity(TeachLessonListActivity.class, intent).setup().get();
        // Drains work posted during setup, so the first page's fragment exists before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.fragments.get(0) instanceof LessonListFragment);
        ((RadioButton) activity.findViewById(R.id.rbtnRight)).performClick();
        // The tab change and the page switch can be posted to the main looper, so it is idled
        // before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TeachLessonListActivity.getViewPager(activity).getCurrentItem());
        assertTrue(activity.fragments.get(1) instanceof TeachClassListFragment);
        // isAdded shows that the pager attached the second page's fragment, not just that the list
        // holds it.
        assertTrue(activity.fragments.get(1).isAdded());
    }
}
