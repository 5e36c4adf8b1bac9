/*
 * Runs InviteCodeFragment as an activity. Its target label joins the passed note title and
 * notebook name. A content picker started through openLocalFile adds the chosen file to the
 * adapter and its count to the label, and the right button returns the file paths and finishes.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeFragmentTest {

    @Test
    public void aPickedLocalFileIsCountedAndReturnedOnOk() {
        Note note = new Note();
        note.setTitle("Lesson");
        NoteBook book = new NoteBook();
        book.setName("Physics");
        // The casts select the Parcelable overload of putExtra for both extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteCodeFragment.class)
                .putExtra("note", (Parcelable) note).putExtra("noteBook", (Parcelable) book);
        InviteCodeFragment activity = Robolectric.buildActivity(InviteCodeFragment.class, intent).setup().get();
        assertTrue(activity.targetView.getText().toString().contains("Lesson / Physics"));

        // openLocalFile is static and takes the activity; it must start an ACTION_GET_CONTENT
        // request for a result.
        InviteCodeFragment.openLocalFile(activity);
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // receiveResult replays the picker's answer into onActivityResult; one file URI must
        // become one adapter entry and a count of 1 in the label.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/plan.pdf")));
        assertEquals(1, activity.adapter.getCount());
        assertTrue(activity.targetView.getText().toString().contains("1"));

        activity.findViewById(R.id.btnRight).performClick();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/sdcard/plan.pdf", shadow.getResultIntent().getStringArrayListExtra("files").get(0));
        assertTrue(activity.isFinishing());
    }
}
