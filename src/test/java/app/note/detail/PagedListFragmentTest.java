/*
 * Drives PagedListFragment through its first load and then hands it a page directly. The test
 * attaches the fragment and polls the main looper until a request has been numbered and the
 * refresh view stops loading, with no rows yet. It then calls onPageLoaded with a result-1 TData
 * whose rows use a title key and a name key, and checks that both become items, adapter rows and
 * page 1.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fanzhou.to.TData;
import com.fanzhou.to.TList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PagedListFragmentTest {

    @Test
    public void theFirstPageLoadsOfflineWithoutRowsAndAnAnswerFillsTheList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedListFragment fragment = PagedListFragment.newInstance("http://localhost:1/notes");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls at most 750 rounds of 20 ms, about 15 s, idling the looper each round so posted
        // callbacks run; it stops once requestSeq is nonzero and loading has ended.
        for (int i = 0; i < 750 && (fragment.requestSeq == 0 || fragment.refreshView.isLoading()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fragment.requestSeq > 0);
        assertEquals(0, fragment.items.size());

        TList list = new TList();
        list.setList(Arrays.asList(Collections.singletonMap("title", "A"), Collections.singletonMap("name", "B")));
        TData<TList> data = new TData<>();
        data.setResult(1);
        data.setData(list);
        fragment.onPageLoaded(1, data);
        assertEquals(Arrays.asList("A", "B"), fragment.items);
        assertEquals(2, fragment.adapter.getCount());
        assertEquals(1, fragment.page);
    }
}
