/*
 * Routes header actions from a topic list head to TopicListFragment helpers. Three actions map
 * directly to a refresh, while the notice and announcement taps branch on the fragment's group.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicListHead;

public class TopicHeadActionListener implements ViewTopicListHead.HeadActionListener {
    public final TopicListFragment owner;

    public TopicHeadActionListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActionOne() {
        TopicListFragment.refreshNoData(this.owner);
    }

    @Override
    public void onActionThree() {
        TopicListFragment.refreshPraiseState(this.owner);
    }

    @Override
    public void onActionFour() {
        TopicListFragment.refreshListState(this.owner);
    }

    @Override
    public void onSendNoticeClick() {
        // getGroup is dereferenced without a check, so it must return non-null. With no group auth
        // the tap does nothing; sendNotice equal to 1 refreshes the header, and any other value
        // turns highlight mode off.
        if (TopicListFragment.getGroup(this.owner).getGroupAuth() != null) {
            if (TopicListFragment.getGroup(this.owner).getGroupAuth().getSendNotice() == 1) {
                TopicListFragment.refreshHeader(this.owner);
            } else {
                TopicListFragment.setHighlightMode(this.owner, false);
            }
        }
    }

    @Override
    public void onAnnouncementClick() {
        // Without an announcement the operations are refreshed. With one, its URL opens as a web
        // page.
        if (TopicListFragment.getGroup(this.owner).getAnnouncement() == null) {
            TopicListFragment.refreshOperations(this.owner);
        } else {
            TopicListFragment.openWebPage(this.owner, TopicListFragment.getGroup(this.owner).getAnnouncement().getAnnouncementUrl());
        }
    }
}
