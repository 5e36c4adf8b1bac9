/*
 * Checks how the home resource list flattens its common, recent and recommend sections into one
 * row sequence, with a divider row before each section. It also checks how the list pages and
 * merges recommend results. Divider rows are ResourceLog objects whose cataid is a divider
 * constant, so getItemAt returns them just like real entries.
 */
package app.home.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elnoren.mobile.resource.ui.ResourceLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeResourceListTest {

    @Test
    public void sectionsGetTheirDividerRowsInDisplayOrder() {
        HomeResourceList list = new HomeResourceList();
        ResourceLog common = new ResourceLog();
        ResourceLog recent = new ResourceLog();
        list.setCommonUseList(Collections.singletonList(common));
        list.setRecentUseList(Collections.singletonList(recent));
        ResourceLog recommended = new ResourceLog();
        list.appendRecommendLogs(Arrays.asList(recommended), true);

        // common divider, common, recent divider, recent, recommend divider, recommended
        assertEquals(6, list.getTotalItemCount());
        assertEquals(HomeResourceList.TYPE_RECENT, list.getItemType(0));
        assertSame(common, list.getItemAt(1));
        assertEquals(HomeResourceList.TYPE_COMMON, list.getItemType(1));
        // The list builds its divider rows itself, so they are checked by cataid, while the
        // caller's own logs are checked by identity.
        assertEquals(HomeResourceList.DIVIDER_RECENT_USE, ((ResourceLog) list.getItemAt(2)).getCataid());
        assertSame(recent, list.getItemAt(3));
        assertEquals(HomeResourceList.DIVIDER_RECOMMEND, ((ResourceLog) list.getItemAt(4)).getCataid());
        assertSame(recommended, list.getItemAt(5));
        // Reading past the last row returns null rather than throwing.
        assertNull(list.getItemAt(6));
    }

    @Test
    public void aRefreshAndItsLoadMoresRequestEveryRecommendPageOnce() {
        HomeResourceList list = new HomeResourceList();
        list.setPageLimit(4);
        Set<Integer> pages = new HashSet<>();
        // as HomePageViewModel.loadRecommendData: a refresh asks page 1, each load-more the next one
        for (int page = 1; page <= 4; page++) {
            // Page 1 is a refresh on an invalid cache and later pages are load-mores on a valid
            // one. Collecting into a set means a repeated or skipped index leaves values other
            // than exactly 1 to 4.
            list.setCacheValid(page > 1);
            list.setCurrentPage(page);
            pages.add(list.nextPageIndex());
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), pages);
    }

    @Test
    public void aLoadMoreAddsToTheRecommendLogsAndARefreshReplacesThem() {
        HomeResourceList list = new HomeResourceList();
        // HomePageFragment passes isCacheValid(): false for a refresh, true for a load-more
        list.appendRecommendLogs(Arrays.asList(log("k1")), false);
        // The valid cache marks the next append as a load-more, so k2 joins k1 behind the single
        // divider.
        list.setCacheValid(true);
        list.appendRecommendLogs(Arrays.asList(log("k2")), true);
        // recommend divider, k1, k2
        assertEquals(3, list.getTotalItemCount());
        assertEquals("k2", ((ResourceLog) list.getItemAt(2)).getKey());

        list.setCacheValid(false);
        // A refresh drops k1 and k2, leaving only the divider and k3, so the count falls from 3 to
        // 2.
        list.appendRecommendLogs(Arrays.asList(log("k3")), false);
        assertEquals(2, list.getTotalItemCount());
        assertEquals("k3", ((ResourceLog) list.getItemAt(1)).getKey());
    }

    /**
     * Every test log shares one cataid and differs only by key, so the keys tell rows apart.
     */
    private static ResourceLog log(String key) {
        ResourceLog log = new ResourceLog();
        log.setCataid("100000001");
        log.setKey(key);
        return log;
    }
}
