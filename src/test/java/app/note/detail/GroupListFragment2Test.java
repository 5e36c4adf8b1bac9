/*
 * Drives the notebook list fragment into its reload state and then picks a note in two modes.
 * Normally the pick starts ShowNoteActivity with the note's cid under "noteId". In choice mode the
 * pick shows a dialog, and its positive button sets the note as the host's RESULT_OK result and
 * finishes the host.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupListFragment2Test {

    @Test
    public void offlineRetryThenAPickedNoteOpensOrGoesBackInChoiceMode() throws Exception {
        Bundle args = new Bundle();
        args.putString("notebookCid", "nb1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupListFragment2 fragment = GroupListFragment2.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to about 15 seconds for the reload view; the loading view must be gone by then,
        // so the two never show together at the end.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());

        NoteInfo note = new NoteInfo();
        note.setCid("c9");
        // Outside choice mode the pick starts the activity directly, and getNextStartedActivity
        // takes that intent off the shadow's queue.
        fragment.selectNote(note);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c9", open.getStringExtra("noteId"));

        // The flag is set directly on the fragment, so the same note picked again must now go
        // through the confirmation dialog instead of opening.
        fragment.choiceMode = true;
        fragment.selectNote(note);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the positive button so any work it posts to the main looper runs before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result holds the pick as a Note under "note", with the cid set on the NoteInfo.
        assertEquals("c9", ((Note) shadowOf(activity).getResultIntent().getParcelableExtra("note")).getCid());
        assertTrue(activity.isFinishing());
    }
}
