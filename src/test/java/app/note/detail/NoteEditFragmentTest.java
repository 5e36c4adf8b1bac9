package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoteEditFragmentTest {

    @Test
    public void aWrittenNoteIsSavedAsADraft() throws Exception {
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class).setup();
        CreateNoteActivity activity = controller.get();
        NoteEditFragment fragment = (NoteEditFragment) activity.editor;
        String cid = fragment.note.getCid();
        NoteDraftManager drafts = NoteDraftManager.getInstance(activity);

        fragment.titleEdit.setText("Shopping");
        fragment.saveNote(true);
        Note saved = null;
        for (int i = 0; i < 200 && saved == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            saved = drafts.getNote(cid);
        }
        assertEquals("Shopping", saved.getTitle());
        assertEquals(5, saved.getEditStatus());
        controller.pause().stop().destroy();
    }
}
