/*
 * Load-more listener for the topic reply list footer. When TopicBodyFragment's source value equals
 * 14, it calls the static loadMore with false; otherwise it loads replies through loadReplies.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;

public class ReplyListFooterListener implements ViewTopicReplyListFooter.Listener {

    public final TopicBodyFragment owner;

    public ReplyListFooterListener(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {

        if (TopicBodyFragment.getFrom(owner) == 14) {
            TopicBodyFragment.loadMore(owner, false);
        } else {
            owner.loadReplies();
        }
    }
}
