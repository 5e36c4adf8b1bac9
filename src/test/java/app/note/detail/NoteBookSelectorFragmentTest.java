/*
 * Tests the notebook selector and its search screen against notebooks inserted into the
 * NoteBookManager store. Tapping the notebook given as curNoteBookCid leaves the screen open,
 * while tapping another returns it in "selectedNotebooks" and finishes. The search activity
 * started from the header hides the toolbar, lists nothing until a keyword is submitted, and
 * returns the tapped match. A touch on the search list with no view focused must not close the
 * screen.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.NoteBookSelectorActivity;
import com.elnoren.mobile.note.ui.NoteBookSelectorSearchActivity;
import com.elnoren.mobile.R;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoteBookSelectorFragmentTest {

    @Test
    public void theLocalNotebooksAreListedAndTheTappedOneIsReturned() {
        // The fragment lists rows from this store, so the tree is inserted before the activity is
        // built.
        NoteBookManager books = NoteBookManager.getInstance(RuntimeEnvironment.getApplication());
        NoteBook parent = book("nbSP", null);
        books.insert(parent);
        books.insert(book("nbS1", "nbSP"));
        books.insert(book("nbS2", "nbSP"));
        // "title" becomes the text of the fragment's title view, and "curNoteBookCid" marks nbS1
        // as the current notebook.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteBookSelectorActivity.class)
                .putExtra("pNoteBook", (Parcelable) parent).putExtra("curNoteBookCid", "nbS1").putExtra("title", "Pick");
        NoteBookSelectorActivity activity = Robolectric.buildActivity(NoteBookSelectorActivity.class, intent).setup().get();
        NoteBookSelectorFragment fragment = (NoteBookSelectorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Pick", fragment.tvTitle.getText().toString());
        // search header, the parent row, then its two notebooks
        assertEquals(4, fragment.lvNoteBook.getCount());
        // Tapping the current notebook is ignored, so the activity must stay open.
        fragment.lvNoteBook.performItemClick(null, positionOf(fragment, "nbS1"), 0);
        assertFalse(activity.isFinishing());
        // Tapping nbS2 must set the result and finish with no looper idle, so the selector returns
        // synchronously.
        fragment.lvNoteBook.performItemClick(null, positionOf(fragment, "nbS2"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is a list; only its first element is checked.
        ArrayList<NoteBook> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selectedNotebooks");
        assertEquals("nbS2", picked.get(0).getCid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSearchScreenListsOnlyTheMatchingNotebooksAndReturnsTheTappedOne() {
        NoteBookManager books = NoteBookManager.getInstance(RuntimeEnvironment.getApplication());
        NoteBook parent = book("nbTP", null);
        books.insert(parent);
        books.insert(book("nbT1", "nbTP"));
        books.insert(book("nbT2", "nbTP"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteBookSelectorActivity.class)
                .putExtra("pNoteBook", (Parcelable) parent).putExtra("curNoteBookCid", "nbT1");
        NoteBookSelectorActivity activity = Robolectric.buildActivity(NoteBookSelectorActivity.class, intent).setup().get();
        NoteBookSelectorFragment list = (NoteBookSelectorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The search header starts the search activity, and Robolectric only records that intent,
        // so the test builds the activity from it.
        list.searchHeaderView.performClick();
        Intent searchIntent = shadowOf(activity).getNextStartedActivity();
        NoteBookSelectorSearchActivity search = Robolectric.buildActivity(NoteBookSelectorSearchActivity.class, searchIntent).setup().get();
        // The search activity exposes its own selector fragment through this field.
        NoteBookSelectorFragment fragment = search.fragment;
        // no second bar nor search header, and nothing listed before a keyword
        assertEquals(View.GONE, fragment.getView().findViewById(com.fanzhou.R.id.viewToolbar).getVisibility());
        assertEquals(0, fragment.lvNoteBook.getCount());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("nbT2");
        // Submitting "nbT2" must leave only that notebook; search results have no header row, so
        // it sits at position 0.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(1, fragment.lvNoteBook.getCount());
        fragment.lvNoteBook.performItemClick(null, 0, 0);
        // The result is read from the search activity, which returns the pick itself and finishes.
        ArrayList<NoteBook> picked = shadowOf(search).getResultIntent().getParcelableArrayListExtra("selectedNotebooks");
        assertEquals("nbT2", picked.get(0).getCid());
        assertTrue(search.isFinishing());
    }

    @Test
    public void aTouchOnTheSearchListWithNoFocusedViewKeepsTheScreenOpen() {
        // Built with no intent; any focus is cleared so that the touch arrives with
        // getCurrentFocus() null.
        NoteBookSelectorSearchActivity search = Robolectric.buildActivity(NoteBookSelectorSearchActivity.class).setup().get();
        if (search.getCurrentFocus() != null) {
            search.getCurrentFocus().clearFocus();
        }
        assertNull(search.getCurrentFocus());
        // A single ACTION_DOWN at (10, 10) with zero times is enough to reach the list's touch
        // handling with no focused view.
        search.fragment.lvNoteBook.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(search.isFinishing());
    }

    /**
     * Returns the position of the row with the given cid, starting at 1 to skip the search header,
     * or -1 if none matches.
     */
    private static int positionOf(NoteBookSelectorFragment fragment, String cid) {
        for (int i = 1; i < fragment.lvNoteBook.getCount(); i++) {
            if (cid.equals(((NoteBook) fragment.lvNoteBook.getItemAtPosition(i)).getCid())) return i;
        }
        return -1;
    }

    /**
     * Builds a notebook named after its cid, with its parent cid and operable set to 1.
     */
    private static NoteBook book(String cid, String pcid) {
        NoteBook book = new NoteBook();
        book.setCid(cid); book.setPcid(pcid); book.setName(cid); book.setOperable(1);
        return book;
    }
}
