/*
 * Forwards the topic-list footer's load-more event to ReplyMeFragment.requestNextPage for the
 * fragment given at construction.
 */
package app.group.reply;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class FooterLoadMoreListener implements ViewTopicListFooter.OnLoadMoreListener {

    public final ReplyMeFragment owner;

    public FooterLoadMoreListener(ReplyMeFragment replyMeFragment) {
        this.owner = replyMeFragment;
    }

    @Override
    public void onLoadMore() {
        ReplyMeFragment.requestNextPage(owner);
    }
}
