/*
 * Attaches the create subject note fragment with empty arguments, types a title and submits. It
 * then waits for the request to end and checks that the screen stays open with the title kept, as
 * the test name expects of a failed submit.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateSubjectNoteFragmentTest {

    @Test
    public void aTitleEnablesSubmitAndAFailedSubmitKeepsTheEditor() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreateSubjectNoteFragment fragment = new CreateSubjectNoteFragment();
        fragment.setArguments(new Bundle());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.titleEdit.setText("Week 3");
        // The title alone is expected to make submit clickable; no other field is filled.
        assertTrue(fragment.submitButton.isClickable());

        fragment.submitButton.performClick();
        // Loading shows right on the click, before any answer arrives.
        assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
        // Waits while loading is visible, up to about 15 seconds, idling the main looper so the
        // request's outcome can hide it.
        for (int i = 0; i < 750 && fragment.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        // The activity not finishing, together with the title being kept, shows the editor
        // survived the failed submit.
        assertFalse(activity.isFinishing());
        assertEquals("Week 3", fragment.titleEdit.getText().toString());
    }
}
