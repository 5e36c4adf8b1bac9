/*
 * Work posted to finish a group lookup on the topic list fragment, using the fetch thread's group
 * id. A null group opens the add-member dialog, and a found group opens the group chat.
 */
package app.group.listener2;

import com.hyphenate.chat.EMGroup;

import app.study.main.group.topic.TopicListFragment2;

public class GroupJoinRunnable implements Runnable {
    public final EMGroup group;
    public final GroupFetchThread host;

    public GroupJoinRunnable(GroupFetchThread t, EMGroup g) {
        this.host = t;
        this.group = g;
    }

    @Override
    public void run() {
        // Nothing runs if the host activity is finishing or the fragment is no longer attached, so
        // no dialog or navigation starts on a screen that is going away.
        if (!TopicListFragment2.getHostActivity(this.host.owner).isFinishing()
                && this.host.owner.isAdded()) {
            if (this.group == null) {
                TopicListFragment2.accessShowAddMemberDialog(this.host.owner, this.host.groupId);
            } else {
                TopicListFragment2.accessOpenGroupChat(this.host.owner,
                        this.host.groupId);
            }
        }
    }
}
