package app.group.listener2;

import com.hyphenate.chat.EMGroup;

/**
 * Runs on the UI side after the group fetch; a null group means the chat group is not there yet.
 */
public class GroupJoinRunnable implements Runnable {
    public final EMGroup group;
    public final GroupFetchThread host;

    public GroupJoinRunnable(GroupFetchThread t, EMGroup g) {
        this.host = t;
        this.group = g;
    }

    @Override
    public void run() {
        // Skips everything if the activity is finishing or the fragment is detached, avoiding
        // dialogs or navigation on a dead screen.
        if (!TopicListFragment.getHostActivity(this.host.owner).isFinishing()
                && this.host.owner.isAdded()) {
            if (this.group == null) {
                TopicListFragment.showAddMemberDialogFor(this.host.owner, this.host.groupId);
            } else {
                TopicListFragment.openGroupChatFor(this.host.owner,
                        this.host.groupId);
            }
        }
    }
}
