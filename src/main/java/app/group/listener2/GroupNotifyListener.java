/*
 * Copies a notified group into the topic list fragment, but only when the notification came from
 * group info. Other sources are ignored.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.NotifyFrom;

import app.group.reply.GroupEventAdapter;

public class GroupNotifyListener extends GroupEventAdapter {

    public final TopicListFragment owner;

    public GroupNotifyListener(TopicListFragment owner){
        this.owner = owner;
    }

    @Override
    public void onGroupNotified(Group group, NotifyFrom from) {
        if (from == NotifyFrom.GROUPINFO) {
            TopicListFragment.setGroup(owner, group);
        }
    }
}
