/*
 * Hosts FeedFragment in FragmentContainerActivity and waits for the retry view to appear after a
 * failed load. It then adds a shared book straight into the fragment's item list and clicks its
 * row. The click must start BookDetailActivity with the book's detail URL.
 */
package app.attention.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.R;
import com.fanzhou.scholarship.ui.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {

    @Test
    public void aFailedLoadShowsTheRetryViewAndASharedBookOpensItsDetails() throws Exception {
        // The fragment extra names the class that the container hosts.
        Intent intent = new Intent().putExtra("fragment", FeedFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        View errorView = activity.findViewById(R.id.vReload);
        // This polls up to 1500 rounds of 20 ms, about 30 s, running the main looper each time
        // until vReload becomes visible.
        for (int i = 0; i < 1500 && errorView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // The feed is the first fragment the container adds.
        FeedFragment fragment = (FeedFragment) activity.getSupportFragmentManager().getFragments().get(0);
        SharedData book = new SharedData();
        book.setType(100000001);
        book.setInterfdetailurl("http://127.0.0.1/book/1");
        // getItems exposes the backing list, so the item is added without any load.
        FeedFragment.getItems(fragment).add(book);
        // The list's row id is the item's index.
        fragment.listView.performItemClick(null, fragment.listView.getHeaderViewsCount(), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // This type, together with interfdetailurl, sends the click to the book detail screen.
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/book/1", started.getStringExtra(BookDetailActivity.EXTRA_DETAIL_URL));
    }
}
