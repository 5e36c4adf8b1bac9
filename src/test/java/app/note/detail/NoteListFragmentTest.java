/*
 * Robolectric tests for NoteListFragment, hosted in FragmentContainerActivity through a "fragment"
 * extra that holds its class name. Each test signs an account in and stores notebooks or notes
 * through NoteBookManager or NoteDraftManager. It then opens the list and waits for the rows,
 * which arrive asynchronously, by sleeping and idling the main looper in turn. The helpers row,
 * position, longPress and tap find a row by cid and act on it, and opened sub-lists are built from
 * the intent the list started, as the system would. logOut clears the stored and the in-memory
 * account after every test.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import app.common.dialog.CustomDialog;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteListFragmentTest {
    /**
     * Runs after each test so the next test's signIn starts from no stored account.
     */
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theTopLevelListShowsTheDraftBoxOnceAndTheSavedFoldersAlsoWhenOpenedAgain() throws Exception {
        signIn();
        NoteBook book = new NoteBook();
        book.setCid("b1");
        book.setName("Work");
        NoteBookManager.getInstance(RuntimeEnvironment.getApplication()).saveNoteBook(book);

        // Opens the top-level list twice in fresh activities. The second pass shows that reopening
        // neither adds a second draft box nor drops the saved notebook.
        for (int open = 0; open < 2; open++) {
            Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName());
            ActivityController<FragmentContainerActivity> screen = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
            NoteListFragment fragment = (NoteListFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
            // Waits until at least two items, the draft box and notebook b1, are listed, or 750 ×
            // 20 ms = 15 s pass.
            for (int i = 0; i < 750 && fragment.selectedItems.size() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The entry with cid -2, which the test treats as the draft box, must come first.
            assertEquals("-2", ((NoteBook) fragment.selectedItems.get(0)).getCid());
            int draftBoxes = 0;
            boolean listed = false;
            for (Object item : fragment.selectedItems) {
                // Counts every NoteBook with cid -2, so a duplicate entry makes the count 2 and
                // fails the next assertion.
                draftBoxes += item instanceof NoteBook && "-2".equals(((NoteBook) item).getCid()) ? 1 : 0;
                listed |= item instanceof NoteBook && "b1".equals(((NoteBook) item).getCid());
            }
            assertEquals(1, draftBoxes);
            assertTrue(listed);
            assertTrue(!screen.get().isFinishing());
            // Tears the first screen down before the loop builds the second one.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aNotesLongPressMenuPinsMovesMakesAToDoAndDeletes() throws Exception {
        signIn();
        Note note = new Note();
        note.setCid("n1");
        note.setTitle("Plan");
        NoteDraftManager.getInstance(RuntimeEnvironment.getApplication()).saveNote(note, false);

        Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NoteListFragment fragment = (NoteListFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // The helper waits for the note's row, long-presses it and asserts that the menu shows.
        PopupWindow menu = longPress(fragment, "n1");
        // text() also asserts that each button is shown with a non-zero size, so a label that is
        // set but collapsed fails here.
        assertEquals("置顶", text(menu, R.id.btn0));
        assertEquals("移动", text(menu, R.id.btn1));
        assertEquals("删除", text(menu, R.id.btn2));
        assertEquals("待办", text(menu, R.id.btn3));
        // btn0 must close the menu and store top = 1 on the saved note.
        menu.getContentView().findViewById(R.id.btn0).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1, NoteDraftManager.getInstance(activity).getNote("n1").getTop());

        // Each action needs a fresh long press, because choosing an item closes the menu.
        longPress(fragment, "n1").getContentView().findViewById(R.id.btn1).performClick();
        assertEquals(MoveFolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        longPress(fragment, "n1").getContentView().findViewById(R.id.btn3).performClick();
        Intent todo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), todo.getComponent().getClassName());
        // The to-do screen gets the note's cid somewhere inside its attContent extra.
        assertTrue(todo.getStringExtra("attContent").contains("n1"));

        longPress(fragment, "n1").getContentView().findViewById(R.id.btn2).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Deleting is asynchronous, so the loop waits up to 15 s for the note's row to leave the
        // adapter.
        for (int i = 0; i < 750 && position(fragment, "n1") != -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, position(fragment, "n1"));
    }

    @Test
    public void aNoteTappedWhileAnotherIsBeingDeletedOpensItself() throws Exception {
        signIn();
        for (String cid : new String[]{"n1", "n2"}) {
            Note note = new Note();
            note.setCid(cid);
            note.setTitle(cid);
            NoteDraftManager.getInstance(RuntimeEnvironment.getApplication()).saveNote(note, false);
        }
        Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NoteListFragment fragment = (NoteListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits for the list to load so both notes have positions before they are compared.
        row(fragment, "n1");
        // Deletes whichever note is listed first, so the kept note's position would shift once the
        // delete lands.
        String deleted = position(fragment, "n1") < position(fragment, "n2") ? "n1" : "n2";
        String kept = "n1".equals(deleted) ? "n2" : "n1";
        View keptRow = row(fragment, kept);
        // The kept row's position is captured before the delete starts.
        int keptAt = fragment.listView.getPositionForView(keptRow);

        longPress(fragment, deleted).getContentView().findViewById(R.id.btn2).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Casting to ThreadPoolExecutor exposes the submitted and completed task counts.
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) NoteListFragment.taskExecutor;
        // Only sleeps and never idles the main looper, so anything the finished task posted to the
        // main thread stays queued.
        for (int i = 0; i < 750 && tasks.getCompletedTaskCount() < tasks.getTaskCount(); i++) {
            Thread.sleep(20);
        }
        // The delete's work is done but its result has not reached the list yet: the kept row still opens its note.
        fragment.listView.performItemClick(keptRow, keptAt, keptAt);
        assertEquals(kept, shadowOf(activity).getNextStartedActivity().getStringExtra("noteId"));
    }

    @Test
    public void tappingANotebookOpensItsListAndBackReturnsToMyNotes() throws Exception {
        signIn();
        NoteBook book = new NoteBook();
        book.setCid("b1");
        book.setName("期末复习");
        NoteBookManager.getInstance(RuntimeEnvironment.getApplication()).saveNoteBook(book);

        Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // The tap starts the notebook's list for a result, and that intent is replayed into a new
        // FragmentContainerActivity.
        tap((NoteListFragment) activity.getSupportFragmentManager().getFragments().get(0), "b1");
        FragmentContainerActivity opened = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        NoteListFragment bookList = (NoteListFragment) opened.getSupportFragmentManager().getFragments().get(0);
        assertEquals("期末复习", bookList.titleText.getText().toString());
        // The left button must finish only the opened notebook screen, leaving the top-level list
        // running.
        bookList.leftButton.performClick();
        assertTrue(opened.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDraftInTheDraftBoxOpensInTheEditorAsADraft() throws Exception {
        signIn();
        Note draft = new Note();
        draft.setCid("d1");
        draft.setTitle("Draft");
        // Saving with STATUS_DRAFT is what puts the note in the draft box rather than among
        // ordinary notes.
        draft.setEditStatus(NoteDraftManager.STATUS_DRAFT);
        NoteDraftManager.getInstance(RuntimeEnvironment.getApplication()).saveNote(draft, false);

        Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Taps the entry with cid -2, which the test treats as the draft box.
        tap((NoteListFragment) activity.getSupportFragmentManager().getFragments().get(0), "-2");
        FragmentContainerActivity drafts = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        NoteListFragment draftList = (NoteListFragment) drafts.getSupportFragmentManager().getFragments().get(0);
        assertEquals("草稿箱", draftList.titleText.getText().toString());
        tap(draftList, "d1");
        Intent editor = shadowOf(drafts).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the note itself as a parcelable plus isSaveDraft = true.
        assertEquals("d1", ((Note) editor.getParcelableExtra("note")).getCid());
        assertTrue(editor.getBooleanExtra("isSaveDraft", false));
    }

    /**
     * Builds an account with only uid and puid and makes it current through the AccountManager
     * singleton.
     */
    private static void signIn() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    /** Waits for the note's row, long-presses it and returns the menu it opens, shown with its options. */
    private static PopupWindow longPress(NoteListFragment fragment, String cid) throws Exception {
        View row = row(fragment, cid);
        int position = fragment.listView.getPositionForView(row);
        // Calls the long-click listener directly, with the adapter position also passed as the row
        // id.
        fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, row, position, position);
        // Idling lets the popup finish showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Waits for the row of the note or notebook and taps it. */
    private static void tap(NoteListFragment fragment, String cid) throws Exception {
        View row = row(fragment, cid);
        // Passes 0 as the id; only the row view and its position are taken from the list.
        fragment.listView.performItemClick(row, fragment.listView.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the row of the note or notebook to show and returns it. */
    private static View row(NoteListFragment fragment, String cid) throws Exception {
        // Returns null if the row does not appear within 750 × 20 ms = 15 s.
        View row = null;
        for (int i = 0; i < 750 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            int position = position(fragment, cid);
            // getChildAt counts only visible children, so the adapter position is shifted by the
            // first visible position; a row that is scrolled off gives null.
            row = position < 0 ? null : fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition());
            if (position >= 0 && row == null) {
                // Scrolls the found but unseen row into view, so the next round can pick up its
                // child view.
                fragment.listView.setSelection(position);
            }
        }
        return row;
    }

    /** The note's or notebook's row, -1 when the list shows none. */
    private static int position(NoteListFragment fragment, String cid) {
        // Scans every adapter item and returns the first Note or NoteBook whose cid matches; both
        // types share the cid namespace here.
        for (int i = 0; i < fragment.listView.getCount(); i++) {
            Object item = fragment.listView.getItemAtPosition(i);
            if (item instanceof Note && cid.equals(((Note) item).getCid())
                    || item instanceof NoteBook && cid.equals(((NoteBook) item).getCid())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(PopupWindow menu, int id) {
        Button button = menu.getContentView().findViewById(id);
        // A button that is missing, hidden or not yet laid out fails here, before its label is
        // read.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        return button.getText().toString();
    }
}
