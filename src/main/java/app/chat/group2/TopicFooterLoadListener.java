/*
 * When the footer asks for more, this loads the next page only while the page count is above the
 * current page. Page 3 of 3 does nothing, while page 2 of 3 moves to 3 and loads with false.
 */
package app.chat.group2;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class TopicFooterLoadListener implements ViewTopicListFooter.OnLoadMoreListener {

    public final HomeworkListFragment fragment;

    public TopicFooterLoadListener(HomeworkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (HomeworkListFragment.getPageCount(this.fragment) > HomeworkListFragment.getPage(this.fragment)) {
            HomeworkListFragment.nextPage(this.fragment);
            HomeworkListFragment.loadData(this.fragment, false);
        }
    }
}
