package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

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

    @Test
    public void theAttachmentsHandedInJoinTheNewNote() {
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(1);
        ArrayList<Attachment> handed = new ArrayList<>();
        handed.add(attachment);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class).putExtra("listAttachment", handed);
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NoteEditFragment fragment = (NoteEditFragment) controller.get().editor;
        assertEquals(1, fragment.attachmentHolder.getAttachments().size());
        assertEquals(1, fragment.attachmentHolder.getAttachments().get(0).getAttachmentType());
        controller.pause().stop().destroy();
    }
}
