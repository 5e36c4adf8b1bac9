/*
 * Shows a fixed toast asking the user to join a group before posting a topic, on the activity of
 * the fragment reached through holder.fragment.fragment.
 */
package app.group.listener;

import app.common.util.ToastUtils2;
import com.elnoren.mobile.group.branch.GroupListFragment;

public class NotJoinedToastRunnable implements Runnable {

    public final GroupLoadTask2 holder;

    public NotJoinedToastRunnable(GroupLoadTask2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils2.show(GroupListFragment.accessActivity(holder.fragment.fragment),"请先加入一个小组之后再来发话题吧！");
    }
}
