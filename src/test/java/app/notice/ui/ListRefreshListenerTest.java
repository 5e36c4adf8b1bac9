/*
 * Sets a NoticeDetailFragment's paging fields to mid-list values and calls
 * ListRefreshListener.onRefresh directly, without attaching the fragment. It checks that page goes
 * back to 1, that firstPage, loadingFinished and needReload are set, and that replyTotal becomes
 * 1.
 */
package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pulling the notice detail down starts its replies again from the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRefreshListenerTest {

    @Test
    public void refreshStartsRepliesAgainFromFirstPage() {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        fragment.page = 4;
        fragment.firstPage = false;
        fragment.loadingFinished = false;

        new ListRefreshListener(fragment).onRefresh();

        assertEquals(1, fragment.page);
        assertTrue(fragment.firstPage);
        assertTrue(fragment.loadingFinished);
        assertTrue(fragment.needReload);
        assertEquals(1, fragment.replyTotal);
    }
}
