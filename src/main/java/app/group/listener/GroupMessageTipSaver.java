/*
 * Records one group's last update time for the current account in GroupMessageTipCache. It inserts
 * a new tip when none exists for that user and group, and otherwise updates the stored time.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.dao.GroupMessageTip;
import app.group.cache.GroupMessageTipCache;

public class GroupMessageTipSaver implements Runnable {
    public final GroupManager manager;
    public final Context context;
    public final String groupId;
    public final long lastUpdateTime;

    public GroupMessageTipSaver(GroupManager manager, Context context, String groupId, long lastUpdateTime) {
        this.manager = manager;
        this.context = context;
        this.groupId = groupId;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void run() {
        // The lookup key is the pair of current account uid and groupId. The new tip is given the
        // same pair, so a later run for this group takes the update branch instead of inserting
        // again.
        if (GroupMessageTipCache.getInstance(this.context).findTip(GroupManager.getAccount().getUid(), groupId) == null) {
            GroupMessageTip tip = new GroupMessageTip();
            tip.setUserId(GroupManager.getAccount().getUid());
            tip.setGroupId(groupId);
            tip.setLastUpdateTime(lastUpdateTime);
            GroupMessageTipCache.getInstance(this.context).saveTip(tip);
        } else {
            GroupMessageTipCache.getInstance(this.context).updateLastUpdateTime(GroupManager.getAccount().getUid(), groupId, lastUpdateTime);
        }
    }
}
