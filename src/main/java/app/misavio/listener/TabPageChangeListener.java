/*
 * Limits paging in the homework tabs fragment. The selected page is recorded as the total count,
 * and each scroll-state change records the state and keeps a snapshot of that count.
 * onPageScrolled then locks or unlocks the pager, or snaps it back to the snapshot page, depending
 * on that state and maxSort.
 */
package app.misavio.listener;

import android.support.v4.view.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeworkTabsFragment host;

    public TabPageChangeListener(HomeworkTabsFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int i) {
        // The pager's current item, not the index i passed in, is what is stored as the total
        // count.
        HomeworkTabsFragment.setTotalCount(host, HomeworkTabsFragment.getViewPager(host).getCurrentItem());
    }
    @Override
    public void onPageScrollStateChanged(int i) {
        // i follows ViewPager's scroll states: 0 idle, 1 dragging, 2 settling. lastTotal captures
        // the count at each state change for comparison during the scroll.
        HomeworkTabsFragment.setPageOffset(host, i);
        HomeworkTabsFragment f = host;
        HomeworkTabsFragment.setLastTotal(f, HomeworkTabsFragment.getTotalCount(f));
    }

    /**
     * 根据滑动状态控制 ViewPager 能否继续滑动
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs only while the page is actually offset. During settling with position equal to
        // lastTotal, the scroll toward the next page is allowed only while totalCount < maxSort;
        // otherwise the pager snaps back. Scrolling toward an earlier page also allows totalCount
        // equal to maxSort.
        if (positionOffsetPixels != 0) {
            if (HomeworkTabsFragment.getPageOffset(host) == 1) {
                HomeworkTabsFragment.getViewPager(host).setCanScroll(false);
            } else if (HomeworkTabsFragment.getPageOffset(host) == 2) {
                if (HomeworkTabsFragment.getLastTotal(host) == position) {
                    if (HomeworkTabsFragment.getTotalCount(host) < HomeworkTabsFragment.getMaxSort(host)) {
                        HomeworkTabsFragment.getViewPager(host).setCanScroll(true);
                    } else {
                        HomeworkTabsFragment.getViewPager(host).setCurrentItem(HomeworkTabsFragment.getLastTotal(host));
                    }
                } else if (HomeworkTabsFragment.getLastTotal(host) > position) {
                    if (HomeworkTabsFragment.getTotalCount(host) <= HomeworkTabsFragment.getMaxSort(host)) {
                        HomeworkTabsFragment.getViewPager(host).setCanScroll(true);
                    } else {
                        HomeworkTabsFragment.getViewPager(host).setCurrentItem(HomeworkTabsFragment.getLastTotal(host));
                    }
                }
            }
        }
    }
}
