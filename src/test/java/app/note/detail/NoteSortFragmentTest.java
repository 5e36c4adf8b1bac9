/*
 * Tests notebook sorting. NoteSortFragment, added by hand to a plain FragmentActivity, must list
 * the notebooks saved for the signed-in account and finish the activity from its right button.
 * NoteSortTabFragment must host its shared note feed. The first test empties the notebook store
 * before saving its own notebook, and logOut signs out after each test.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteSortFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theSavedNotebooksAreListedForSorting() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        NoteBookManager books = NoteBookManager.getInstance(RuntimeEnvironment.getApplication());
        // the store outlives a test: the notebooks that other tests saved go first
        for (NoteBook saved : books.getAllNoteBooks()) {
            books.deleteNoteBook(saved);
        }
        NoteBook book = new NoteBook();
        book.setCid("b1");
        book.setName("Work");
        // saveNoteBook reports success as a boolean; checking it keeps a failed save from looking
        // like a list that never loads.
        assertTrue(books.saveNoteBook(book));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteSortFragment fragment = new NoteSortFragment();
        // commitNow attaches the fragment and creates its view at once, so its fields can be read
        // straight after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits up to 750 × 20 ms ≈ 15 s for the sort list to load.
        for (int i = 0; i < 750 && fragment.sortList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Work", ((NoteBook) fragment.sortList.get(0)).getName());
        // Exactly one row shows the cleanup above removed every notebook that earlier tests left
        // behind.
        assertEquals(1, fragment.adapter.getCount());
        // The right button closes the sort screen by finishing its activity.
        fragment.rightButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTabHostsTheSharedNoteFeed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteSortTabFragment tab = new NoteSortTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The shared feed is a child fragment that is already added once the tab has been
        // committed and the looper idled.
        assertTrue(tab.shareFragment.isAdded());
        // The freshly opened tab must report that it cannot go back.
        assertFalse(tab.canGoBack());
        // Selecting and then unselecting the tab are called only to check that both run without
        // throwing while the tab is shown.
        tab.onTabSelected();
        tab.onTabUnselected();
    }
}
