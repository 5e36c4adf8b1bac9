/*
 * Forwards a click on the "my topics" list footer to the owning fragment's static onFooterClicked
 * handler.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewMyTopicListFooter;

public class TopicFooterListener implements ViewMyTopicListFooter.OnFooterClickListener {
    public final MyTopicListFragment owner;

    public TopicFooterListener(MyTopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFooterClick() {
        MyTopicListFragment.onFooterClicked(owner);
    }
}
