/*
 * Tests the move-to-folder screen against notebook trees inserted into the NoteBookManager store,
 * each test using its own cids. A note can be moved only to a notebook other than its current one,
 * and the move must appear both in the activity result and in the NoteDraftManager copy of the
 * note. The search activity started from the list's search bar hides the top bar, lists nothing
 * until a keyword is submitted, and moves the note to a tapped match. A notebook picked for moving
 * together with its own child shows no next button on its row.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;

import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.MoveFolderSearchActivity;
import com.elnoren.mobile.R;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoveNoteFolderFragmentTest {

    @Test
    public void theNoteMovesIntoAnotherNotebookButNotItsOwn() throws Exception {
        // The list fragment builds its rows from this store, so the parent and both children are
        // inserted before the activity is built.
        NoteBookManager books = NoteBookManager.getInstance(RuntimeEnvironment.getApplication());
        NoteBook parent = book("nbM", null);
        books.insert(parent);
        books.insert(book("nbA", "nbM"));
        books.insert(book("nbB", "nbM"));
        Note note = new Note();
        note.setCid("n1"); note.setNotebookCid("nbA");
        // "selNote" is the note to move, which starts in nbA, and "pNoteBook" is the folder whose
        // children are listed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFolderActivity.class).putExtra("selNote", (Parcelable) note)
                .putExtra("pNoteBook", (Parcelable) parent);
        MoveFolderActivity activity = Robolectric.buildActivity(MoveFolderActivity.class, intent).setup().get();
        MoveNoteFolderFragment fragment = (MoveNoteFolderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // search header, the parent row, then its two notebooks
        assertEquals(4, fragment.listView.getCount());
        // The note's current notebook is not a target: picking nbA must leave the activity
        // running.
        fragment.listView.performItemClick(null, positionOf(fragment, "nbA"), 0);
        assertFalse(activity.isFinishing());
        // Picking nbB starts the move, and the activity finishes only after that work is done, so
        // the loop idles the looper for up to about 15 seconds until it finishes.
        fragment.listView.performItemClick(null, positionOf(fragment, "nbB"), 0);
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("nbB", ((Note) shadowOf(activity).getResultIntent().getParcelableExtra("note")).getNotebookCid());
        // The stored draft is read back too, so both the returned note and the local copy must
        // carry the new notebook cid.
        assertEquals("nbB", NoteDraftManager.getInstance(activity).getNote("n1").getNotebookCid());
    }

    @Test
    public void theSearchScreenListsOnlyTheMatchingNotebooksUnderItsOwnBox() throws Exception {
        NoteBookManager books = NoteBookManager.getInstance(RuntimeEnvironment.getApplication());
        NoteBook parent = book("nbQ", null);
        books.insert(parent);
        books.insert(book("nbQA", "nbQ"));
        books.insert(book("nbQB", "nbQ"));
        Note note = new Note();
        note.setCid("nq1"); note.setNotebookCid("nbQA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFolderActivity.class).putExtra("selNote", (Parcelable) note)
                .putExtra("pNoteBook", (Parcelable) parent);
        MoveFolderActivity activity = Robolectric.buildActivity(MoveFolderActivity.class, intent).setup().get();
        MoveNoteFolderFragment list = (MoveNoteFolderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The search bar only records the search intent, so the next line replays that intent into
        // a fresh Robolectric activity.
        list.searchBar.performClick();
        Intent searchIntent = shadowOf(activity).getNextStartedActivity();
        MoveFolderSearchActivity search = Robolectric.buildActivity(MoveFolderSearchActivity.class, searchIntent).setup().get();
        // The search activity hosts its own MoveNoteFolderFragment and exposes it through this
        // field.
        MoveNoteFolderFragment fragment = search.fragment;
        // no second bar nor search header, and nothing listed before a keyword
        assertEquals(View.GONE, fragment.topBar.getVisibility());
        assertEquals(0, fragment.listView.getCount());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("nbQB");
        // Submitting "nbQB" must narrow the list to exactly the one matching notebook.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(1, fragment.listView.getCount());
        // a touch on the results hides the keyboard, with no field focused too
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        fragment.listView.dispatchTouchEvent(down);
        // The obtained event goes back to the pool once it has been dispatched.
        down.recycle();
        // Search results have no header row, so position 0 is the match itself, unlike positionOf,
        // which starts at 1.
        fragment.listView.performItemClick(null, 0, 0);
        // Same wait as above; here the move is checked only through the draft store.
        for (int i = 0; i < 750 && !search.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("nbQB", NoteDraftManager.getInstance(search).getNote("nq1").getNotebookCid());
    }

    @Test
    public void aPickedNotebookWhoseChildIsPickedTooCannotBeOpenedAsATarget() throws Exception {
        NoteBookManager books = NoteBookManager.getInstance(RuntimeEnvironment.getApplication());
        NoteBook parent = book("nbR", null);
        books.insert(parent);
        // Gson builds this notebook so that subNoteBookCount is 1, a field the book helper does
        // not set, telling the screen that it has a child.
        NoteBook picked = new com.google.gson.Gson().fromJson(
                "{\"cid\":\"nbR1\",\"pcid\":\"nbR\",\"name\":\"nbR1\",\"operable\":1,\"subNoteBookCount\":1}", NoteBook.class);
        books.insert(picked);
        NoteBook child = book("nbR11", "nbR1");
        books.insert(child);
        // The notebook and its own child are both in "selNoteBookList", so the row for nbR1 must
        // hide its next button and cannot be opened as a target.
        ArrayList<NoteBook> selected = new ArrayList<>();
        selected.add(picked);
        selected.add(child);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFolderActivity.class)
                .putParcelableArrayListExtra("selNoteBookList", selected).putExtra("pNoteBook", (Parcelable) parent);
        MoveFolderActivity activity = Robolectric.buildActivity(MoveFolderActivity.class, intent).setup().get();
        MoveNoteFolderFragment fragment = (MoveNoteFolderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The row is built straight from the adapter with no convertView, just as the list would,
        // without laying out the ListView.
        View row = fragment.listView.getAdapter().getView(positionOf(fragment, "nbR1"), null, fragment.listView);
        assertEquals(View.GONE, row.findViewById(R.id.btnNext).getVisibility());
    }

    /**
     * Returns the list position of the row with the given cid, starting at 1 to skip the search
     * header at position 0, or -1 when no row matches.
     */
    private static int positionOf(MoveNoteFolderFragment fragment, String cid) {
        for (int i = 1; i < fragment.listView.getCount(); i++) {
            if (cid.equals(((NoteBook) fragment.listView.getItemAtPosition(i)).getCid())) return i;
        }
        return -1;
    }

    /**
     * Builds a notebook named after its cid with operable set to 1; the parent is passed with a
     * null pcid.
     */
    private static NoteBook book(String cid, String pcid) {
        NoteBook book = new NoteBook();
        book.setCid(cid); book.setPcid(pcid); book.setName(cid); book.setOperable(1);
        return book;
    }
}
