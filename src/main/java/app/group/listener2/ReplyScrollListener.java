/*
 * Scroll listener for a topic list: while the list moves it closes an open menu popup and sets two
 * fragment flags at the end of the list; once scrolling stops it toggles the back-to-top view and
 * may ask the footer for more.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AbsListView;

public class ReplyScrollListener implements AbsListView.OnScrollListener {
    public final TopicListFragment replyView;
    /**
     * Starts at 0, so a first onScroll at position 0 leaves an open popup alone.
     */
    public int lastFirstVisible;

    public ReplyScrollListener(TopicListFragment view) {
        this.replyView = view;
        lastFirstVisible = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisible != firstVisibleItem && TopicListFragment.getMenuPopup(replyView) != null) {
            TopicListFragment.getMenuPopup(replyView).dismiss();
        }
        // 记录上一次显示的firstVisibleItem
        lastFirstVisible = firstVisibleItem;
        // Only on the last row with footer status 2. Both flags become true when the list holds
        // more rows than are on screen (30 total, 10 visible), and false otherwise.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && TopicListFragment.getListFooter(replyView).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                TopicListFragment.setTwoFlags(replyView, true, true);
            } else {
                TopicListFragment.setTwoFlags(replyView, false, false);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Position 49 hides the to-top view; position 50 shows it.
            if (view.getFirstVisiblePosition() >= 50) {
                TopicListFragment.getToTopView(replyView).setVisibility(View.VISIBLE);
            } else {
                TopicListFragment.getToTopView(replyView).setVisibility(View.GONE);
            }
            if (view.getLastVisiblePosition() == view.getCount() - 1 && TopicListFragment.getListFooter(replyView).getStatus() == 0) {
                TopicListFragment.getListFooter(replyView).loadMore();
            }
        }
    }
}
