/*
 * Checks that a note row shows a not-yet-saved recording only once. The note carries that
 * recording both as a temporary attachment JSON string and as a temporary Attachment object, with
 * an empty saved-attachment list. An account is switched in first, and a bare FragmentActivity
 * hosts a NewNoteItem as its whole content view. bindNote is called and the looper is drained. The
 * test then counts the children of the item's forwardInfoView.
 */
package com.elnoren.mobile.note.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.account.AccountStorage;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** A note's row in the note lists, as NoteListAdapter binds it. */
@RunWith(RobolectricTestRunner.class)
public class NewNoteItemTest {
    private ActivityController<FragmentActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Storage and the static current account are both cleared, since switchAccount in the test
        // persists the account as well as setting it.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aRecordingNotYetSavedShowsOnce() {
        Account account = new Account();
        account.setUid("c89u1");
        account.setPuid("c89p1");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        NewNoteItem item = new NewNoteItem(controller.get());
        // The item is attached to a live window so that inflation and layout callbacks behave as
        // they do in a list.
        controller.get().setContentView(item);

        Attachment recording = new Attachment();
        // Type 26 is set here and again in the temp JSON string below, so both forms describe the
        // same attachment.
        recording.setAttachmentType(26);
        recording.setAtt_voice(new AttVoice());
        Note note = new Note();
        note.setCid("c89n1");
        note.setContent("Notes on the lecture");
        // An empty list keeps the recording out of the saved attachments, leaving it only in the
        // temporary fields.
        note.setAttachment(new ArrayList<Attachment>());
        note.setTempAttachment_str("{\"attachmentType\":26}");
        note.setTempAttachment(recording);
        item.bindNote(note, false);
        shadowOf(Looper.getMainLooper()).idle();

        // One child means the string form and the object form were not both rendered.
        assertEquals(1, item.forwardInfoView.getChildCount());
    }
}
