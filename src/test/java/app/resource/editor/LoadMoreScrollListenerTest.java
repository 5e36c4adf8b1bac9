/*
 * Checks LoadMoreScrollListener against a ListFooter that shows load-more. Dragging must leave the
 * footer alone. Going idle on a RecyclerView that has a layout manager but no adapter or items
 * must switch the footer to STATUS_DISABLED.
 */
package app.resource.editor;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fanzhou.widget.ListFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreScrollListenerTest {

    @Test
    public void aListScrolledToItsEndShowsThatEverythingIsLoaded() {
        ListFooter footer = new ListFooter(RuntimeEnvironment.getApplication());
        footer.showLoadMore();
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The fragment is only constructed, never attached, so the listener must not need it to be
        // attached to update the footer.
        LoadMoreScrollListener listener = new LoadMoreScrollListener(new SubjectEditorFragment(), footer);

        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(ListFooter.STATUS_LOAD_MORE, footer.getStatus());

        // An empty list is already at its end when scrolling stops.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(ListFooter.STATUS_DISABLED, footer.getStatus());
    }
}
