/*
 * Runnable posted by GroupListLoadThread. It feeds the fragment's current flower data back into
 * the fragment's flower display update.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupListRefreshTask implements Runnable {

    public final GroupListLoadThread task;

    public GroupListRefreshTask(GroupListLoadThread loadThread) {
        this.task = loadThread;
    }

    @Override
    public void run() {
        GroupListFragment.accessUpdateFlower(task.fragment, GroupListFragment.getFlowerData(task.fragment));
    }
}
