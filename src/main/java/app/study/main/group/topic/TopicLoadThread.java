/*
 * A worker thread that reads the stored last-update time for the current account and this group
 * through GroupManager. It then posts the value to the list's refresh handler, which passes it on
 * to TopicListFragment2.setLastVisitTime.
 */
package app.study.main.group.topic;

import android.content.Context;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;

/**
 * Reads when the user last saw the group's topics, off the main thread, and gives it to the list,
 * which marks newer topics as unread by it. With no stored time the current time is taken.
 */
public class TopicLoadThread extends Thread {

    public final TopicListFragment2 owner;
    public final String groupId;

    public TopicLoadThread(TopicListFragment2 owner, String groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        final Context context = TopicListFragment2.getHostActivity(owner);
        // With no host activity the list has left its screen, so nothing is read or posted.
        if (context == null) {
            return;
        }
        long time = GroupManager.getInstance(context).getLastUpdateTime(context,
                AccountManager.getInstance().getCurrentAccount().getUid(), groupId);
        // Zero stands for no stored time: a stored 0 becomes System.currentTimeMillis(), and any
        // other value passes through unchanged.
        final long lastTime = time == 0 ? System.currentTimeMillis() : time;
        // The value is handed over through the handler so that setLastVisitTime runs on that
        // handler's thread, not on this worker.
        TopicListFragment2.getRefreshHandler(owner).post(new Runnable() {
            @Override
            public void run() {
                TopicListFragment2.setLastVisitTime(owner, lastTime);
            }
        });
    }
}
