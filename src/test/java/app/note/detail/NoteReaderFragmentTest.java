/*
 * Tests NoteReaderFragment, a note's list of readers, in two ways. The first feeds it a failed
 * load: the retry view must replace the loading view, no item may be listed, and the title must
 * keep its reader suffix. The second passes a finished answer straight to
 * DataListLoaderCallbacks.onLoadFinished, to check that the title takes its count from that
 * answer. Only the first test waits on the main looper, in 20 ms steps up to about 15 s; the
 * second calls the callback itself.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.datalist.DataListLoaderCallbacks;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteReaderFragmentTest {

    @Test
    public void aFailedLoadOffersARetryUnderTheCountTitle() throws Exception {
        Intent intent = new Intent().putExtra("fragment", NoteReaderFragment.class.getName())
                .putExtra("noteId", "n1").putExtra("readCount", 7);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NoteReaderFragment fragment = (NoteReaderFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // Polls until the retry view shows, up to 750 × 20 ms ≈ 15 s.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertEquals(0, fragment.items.size());
        assertTrue(fragment.titleBar.titleView.getText().toString().endsWith("人阅读"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theTitleCountsAllReadersTheAnswerReports() {
        // No readCount extra is given here, so a 23 in the title can only come from the answer
        // built below.
        Intent intent = new Intent().putExtra("fragment", NoteReaderFragment.class.getName()).putExtra("noteId", "n1");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NoteReaderFragment fragment = (NoteReaderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The page holds one reader but reports an all count of 23, so the title must use the
        // total rather than the page size: items holds 1 while the title starts with "23 ".
        TList<ContactPersonInfo> page = new TList<>();
        page.setList(new ArrayList<ContactPersonInfo>());
        page.getList().add(new ContactPersonInfo());
        page.setAllCount(23);
        TDataList<ContactPersonInfo> answer = new TDataList<>();
        answer.setResult(1);
        answer.setData(page);

        // Delivers the answer as if a load had finished, with no loader passed, so no network or
        // looper wait is involved.
        new DataListLoaderCallbacks<>(fragment).onLoadFinished(null, answer);

        assertEquals(1, fragment.items.size());
        assertTrue(fragment.titleBar.titleView.getText().toString().startsWith("23 "));
    }
}
