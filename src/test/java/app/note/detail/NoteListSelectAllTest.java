/*
 * Checks that the title bar's select-all of NoteListFragment, opened with "choiceModel", selects
 * every item the list loaded. The test signs in and saves a notebook so the list is not empty,
 * then waits for selectedItems to fill. It clicks selectAllView and compares both the selection
 * counts and the confirm button's label with the number listed. tearDown destroys the screen and
 * signs out.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.AccountStorage;
import app.note.forward.NoteBookManager;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The note picker's title bar "select all" reaches the list through NoteListFragment. */
@RunWith(RobolectricTestRunner.class)
public class NoteListSelectAllTest {
    /**
     * Kept as a field so that tearDown can destroy the screen even when an assert fails partway
     * through the test.
     */
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        // Still null when the test failed before the screen was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void selectAllInTheTitleBarChecksEveryListedItem() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        NoteBook book = new NoteBook();
        book.setCid("b1");
        book.setName("Work");
        NoteBookManager.getInstance(RuntimeEnvironment.getApplication()).saveNoteBook(book);

        Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName())
                .putExtra("choiceModel", true);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        NoteListFragment fragment = (NoteListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Polls up to 750 × 20 ms ≈ 15 s until at least one item is listed; the count found then
        // is the total that select-all must reach.
        for (int i = 0; i < 750 && fragment.selectedItems.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int listed = fragment.selectedItems.size();
        assertTrue(listed > 0);

        fragment.titleBarWidget.selectAllView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Every listed item must land in one of the two selection lists. E.g. with 3 listed, the
        // sum must be 3 and the button label becomes 确定(3).
        assertEquals(listed, fragment.selectedNotes.size() + fragment.selectedNoteBooks.size());
        assertEquals("确定(" + listed + ")", fragment.newTopicButton.getText().toString());
    }
}
