/*
 * Starts the course list in choice mode with one course already picked and waits for its reload
 * view. It then checks that the title bar's right button still returns that course, as an
 * attachment list, and finishes the host.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.MicroCourse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyClassListFragmentTest {

    @Test
    public void offlineRetryAndThePickedCoursesGoBackAsAttachments() throws Exception {
        // The course is read from a Parcel of five strings in the order the MicroCourse parcel
        // constructor reads them; the second is the URL checked at the end.
        Parcel parcel = Parcel.obtain();
        for (String s : new String[]{"u1", "http://course/1", "Optics", "", ""}) {
            parcel.writeString(s);
        }
        // Rewinds the parcel so the constructor starts at the first string written.
        parcel.setDataPosition(0);
        ArrayList<MicroCourse> picked = new ArrayList<>();
        picked.add(new MicroCourse(parcel));
        Bundle args = new Bundle();
        // Choice mode must show the title bar's right button at once, before any load ends.
        args.putBoolean("choiceModel", true);
        args.putParcelableArrayList("selectedItems", picked);
        args.putParcelableArrayList("mSelectedFixedItemList", new ArrayList<MicroCourse>());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyClassListFragment fragment = new MyClassListFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.titleBar.rightButton.getVisibility());
        // Waits up to about 15 seconds, idling the looper, until the reload view shows.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());

        // Nothing was loaded, yet the selection passed in must come back when the right button is
        // tapped.
        fragment.titleBar.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Attachment> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("attachmentList");
        assertEquals(1, result.size());
        // The single attachment has type 41 and carries the course, whose URL is read back through
        // getAtt_micro_course.
        assertEquals(41, result.get(0).getAttachmentType());
        assertEquals("http://course/1", result.get(0).getAtt_micro_course().getUrl());
        assertTrue(activity.isFinishing());
    }
}
