/*
 * Runs PlayerActivity with no audio loaded. Seeking or choosing edit in that state should show a
 * wait toast. Confirming the submit dialog should start UploadService with the note's id and
 * dismiss the dialog.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selnevio.garvotor.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void seekingBeforeTheAudioIsReadyAsksToWait() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        SeekBar seekBar = PlayerActivity.getSeekBar(activity);

        // The activity's own listener is called directly with a user-made change to 5000 before
        // any audio is ready.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 5000, true);

        assertEquals("正在加载音频，请稍后", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void choosingEditBeforeTheAudioIsReadyAsksToWait() {
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The menu is reached by position: child 1 of the content root, then that view's child 2.
        // Its first child is the edit entry.
        ViewGroup menu = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(2);

        menu.getChildAt(0).performClick();

        // This message ends with "!" while the seek message does not, so each assertion must match
        // its own text exactly.
        assertEquals("正在加载音频，请稍后!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingTheNoteStartsItsSync() {
        // The noteId n-7 is expected to be passed on to UploadService.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("noteId", "n-7");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(0).performClick();
        // The first child of root child 1 is expected to open an AlertDialog whose custom view
        // holds the buttons. Its first child confirms.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) shadowOf(dialog).getView();

        buttons.getChildAt(0).performClick();

        // Other services may be started as well, so the loop skips intents until it finds
        // UploadService. If none is found, started ends up null and the next line throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !UploadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("n-7", started.getStringExtra(UploadService.EXTRA_NOTE_ID));
        // The dialog must be closed once the sync has started.
        assertFalse(dialog.isShowing());
    }
}
