/*
 * Handles a click on one tab of the sliding tab layout. The clicked view's index among the tab
 * container's children is used as the page index. A new index moves the pager, without scroll
 * animation when snap-on-click is set, and then reports a selection; clicking the current tab
 * reports a reselect instead.
 */
package reader.ui.panel;

import android.view.View;

import com.elnoren.reader.pdz.widget.BookSlidingTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击切换标题的点击事件
 */
@NBSInstrumented
public class TabClickListener implements View.OnClickListener {

    public final BookSlidingTabLayout tabLayout;

    public TabClickListener(BookSlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int index = BookSlidingTabLayout.getTabsContainer(tabLayout).indexOfChild(v);
        // A view that is not a child of the tab container gives -1 and is ignored.
        if (index != -1) {
            if (BookSlidingTabLayout.getViewPager(tabLayout).getCurrentItem() != index) {
                if (BookSlidingTabLayout.isSnapOnTabClick(tabLayout)) {
                    BookSlidingTabLayout.getViewPager(tabLayout).setCurrentItem(index, false);
                } else {
                    BookSlidingTabLayout.getViewPager(tabLayout).setCurrentItem(index);
                }
                // The listener is told only after the pager has been moved.
                if (BookSlidingTabLayout.getTabSelectListener(tabLayout) != null) {
                    BookSlidingTabLayout.getTabSelectListener(tabLayout).onTabSelect(index);
                }
            } else {
                if (BookSlidingTabLayout.getTabSelectListener(tabLayout) != null) {
                    BookSlidingTabLayout.getTabSelectListener(tabLayout).onTabReselect(index);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
