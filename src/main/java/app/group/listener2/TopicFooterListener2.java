/*
 * Load-more callback for the reply list footer that asks the fragment to fetch its next page.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class TopicFooterListener2 implements ViewTopicListFooter.LoadMoreListener {
    public final ReplyMeFragment2 host;

    public TopicFooterListener2(ReplyMeFragment2 host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        // Paging state stays inside the fragment.
        ReplyMeFragment2.loadNextPage(this.host);
    }
}
