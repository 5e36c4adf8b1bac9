/*
 * Seeds a parent notebook with one child notebook and one note, opens the batch editor on that
 * parent, selects all and deletes after confirming. It then checks that both the note and the
 * child notebook are gone from the local stores and that the host got RESULT_OK. An account is
 * logged in for the test, and logOut clears it again.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.common.dialog.CustomDialog;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteBatchEditFragmentTest {
    /**
     * Runs after the test whether it passes or fails, so the current account set on the
     * AccountManager singleton does not reach other tests.
     */
    @After
    public void logOut() {
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void selectAllThenDeleteRemovesTheFolderContentLocally() throws Exception {
        Account account = new Account();
        account.setUid("u1"); account.setPuid("p1");
        // The account is set straight on the singleton's field and stays there until logOut.
        AccountManager.getInstance().currentAccount = account;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The parent itself is never stored; only its child notebook and a note that points at it
        // by cid are saved.
        NoteBook parent = book("nbP", null);
        NoteBookManager.getInstance(activity).insert(book("nbC", "nbP"));
        Note note = new Note();
        note.setCid("n1"); note.setNotebookCid("nbP");
        NoteDraftManager.getInstance(activity).saveNote(note, false);
        Bundle args = new Bundle();
        args.putParcelable("pNoteBook", parent);
        NoteBatchEditFragment fragment = new NoteBatchEditFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to about 15 seconds, in 20 ms steps, until both rows are loaded: the child
        // notebook and the note.
        for (int i = 0; i < 750 && fragment.items.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, fragment.items.size());
        // Select all must split the two rows into one selected note and one selected notebook.
        fragment.selectAllCheck.performClick();
        assertEquals(1, fragment.selectedNotes.size());
        assertEquals(1, fragment.selectedNoteBooks.size());
        fragment.deleteButton.performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // No looper idle follows the OK button, so the deletion has already happened locally when
        // the click returns.
        assertTrue(NoteDraftManager.getInstance(activity).getNotesByCid("nbP").isEmpty());
        assertTrue(NoteBookManager.getInstance(activity).getChildNoteBooks("nbP").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static NoteBook book(String cid, String pcid) {
        NoteBook book = new NoteBook();
        book.setCid(cid); book.setPcid(pcid); book.setName(cid); book.setOperable(1);
        return book;
    }
}
