/*
 * Clears the ChattingActivity's refreshing flag, even when the group is missing, and then looks
 * the group up in EMClient's group manager by the current group id. When the group is found, it
 * becomes the activity's new group, and a task is scheduled with the group's silent flag and a
 * delay argument of 10.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import app.chat.group.ChatManager;
import app.chat.model.GroupWrapper;

public class GroupRefreshRunnable implements Runnable {

    public final ChattingActivity activity;

    public GroupRefreshRunnable(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChattingActivity.setRefreshing(activity, false);
        EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(activity.group.getGroupId());
        if (emGroup == null) {
            return;
        }
        activity.group = new GroupWrapper(emGroup);
        activity.scheduleTask(ChatManager.isSilentGroup(emGroup), 10L);
    }
}
