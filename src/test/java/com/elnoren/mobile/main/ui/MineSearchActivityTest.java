/*
 * Checks that the "more" entry of MineSearchFragment's course section opens MyCourseSearchActivity
 * and passes along the keyword typed into the search field. The keyword is read through
 * getKeyword. MineSearchNavigator is built on the fragment and called directly, not reached by a
 * click.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.MyCourseSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.clearcache.ui.MineSearchNavigator;
import app.datalist.Option;

@RunWith(RobolectricTestRunner.class)
public class MineSearchActivityTest {

    @Test
    public void moreOfTheCourseSectionOpensTheCourseSearchWithTheTypedKeyword() {
        ActivityController<MineSearchActivity> controller = Robolectric.buildActivity(MineSearchActivity.class).setup();
        MineSearchActivity activity = controller.get();
        MineSearchFragment fragment = (MineSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) fragment.getView().findViewById(R.id.et_search)).setText(" math ");
        // Surrounding spaces are stripped: " math " becomes "math".
        assertEquals("math", MineSearchFragment.getKeyword(fragment));

        // The option's id is the ordinal of MORE_COURSE, which is what this call passes to pick
        // the course section's "more" entry.
        new MineSearchNavigator(fragment).onMoreClick(new Option(MineSearchFragment.SeparatorId.MORE_COURSE.ordinal(), "more"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCourseSearchActivity.class.getName(), started.getComponent().getClassName());
        // The keyword travels inside the "args" bundle, under "key".
        assertEquals("math", started.getBundleExtra("args").getString("key"));
        controller.pause().stop().destroy();
    }
}
