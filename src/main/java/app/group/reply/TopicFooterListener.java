/*
 * Footer callback that asks the owning fragment for the next page each time the list footer
 * requests more.
 */
package app.group.reply;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class TopicFooterListener implements ViewTopicListFooter.OnFooterListener {

    public final ReplyMeFragment2 owner;

    public TopicFooterListener(ReplyMeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        ReplyMeFragment2.requestNextPage(owner);
    }
}
