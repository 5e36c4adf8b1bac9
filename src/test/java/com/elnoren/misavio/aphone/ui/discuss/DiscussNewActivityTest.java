/*
 * Checks that the new-discussion screen refuses to publish without a title and, when publishing
 * fails, stays open and shows an error toast. `open` sets the class in the static
 * `CourseSelection` before building the screen, because the screen takes its class from there and
 * not from the intent.
 */
package com.elnoren.misavio.aphone.ui.discuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.model.parcel.CourseSelection;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscussNewActivityTest {

    private DiscussNewActivity open() {
        Clazz clazz = new Clazz();
        clazz.id = "c1";
        clazz.course = new Course();
        clazz.course.id = "k1";
        // This static field outlives the test, so every test sets it before the screen is built.
        CourseSelection.clazz = clazz;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussNewActivity.class);
        return Robolectric.buildActivity(DiscussNewActivity.class, intent).setup().get();
    }

    @Test
    public void aDiscussionWithoutTitleIsNotPublished() {
        DiscussNewActivity activity = open();
        // With an empty title, publishing is refused with a toast before any progress dialog is
        // created.
        activity.findViewById(R.id.btnRight).performClick();
        assertEquals(activity.getString(R.string.discuss_title_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.progressDialog);
    }

    @Test
    public void aFailedPublishKeepsTheScreenOpenAndSaysSo() throws Exception {
        DiscussNewActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("Exam dates");
        activity.findViewById(R.id.btnRight).performClick();
        String expected = activity.getString(R.string.publish_error);
        // Polls up to 1500 times, 20 ms apart, which is about 30 s, for the publish error toast to
        // appear.
        for (int i = 0; i < 1500 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // A failed publish leaves the screen open, so the entered title is not lost.
        assertFalse(activity.isFinishing());
    }
}
