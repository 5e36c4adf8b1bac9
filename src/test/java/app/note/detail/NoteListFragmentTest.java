package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.note.forward.NoteBookManager;

import com.elnoren.core.FragmentContainerActivity;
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
public class NoteListFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theTopLevelListShowsTheDraftBoxAndTheSavedFolders() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        NoteBook book = new NoteBook();
        book.setCid("b1");
        book.setName("Work");
        NoteBookManager.getInstance(RuntimeEnvironment.getApplication()).saveNoteBook(book);

        Intent intent = new Intent().putExtra("fragment", NoteListFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NoteListFragment fragment = (NoteListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 750 && fragment.selectedItems.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("-2", ((NoteBook) fragment.selectedItems.get(0)).getCid());
        boolean listed = false;
        for (Object item : fragment.selectedItems) {
            listed |= item instanceof NoteBook && "b1".equals(((NoteBook) item).getCid());
        }
        assertTrue(listed);
        assertTrue(!activity.isFinishing());
    }
}
