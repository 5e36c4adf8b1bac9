/*
 * Runnable built by the join-group thread to report its result on the topic list fragment: it
 * shows an optional toast and can reload the group's topic list.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class ShowMessageRunnable implements Runnable {
    public final String message;
    public final boolean refreshAfter;
    public final JoinGroupThread owner;

    public ShowMessageRunnable(JoinGroupThread owner, String message, boolean refreshAfter) {
        this.owner = owner;
        this.message = message;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public void run() {
        // Skipped entirely when the host activity is finishing or the fragment is no longer added,
        // so neither the toast nor the reload touches a closed screen.
        if (TopicListFragment2.getHostActivity(owner.fragment).isFinishing() || !owner.fragment.isAdded()) {
            return;
        }
        if (!StringUtils3.isEmpty(message))
            ToastUtils2.show(TopicListFragment2.getHostActivity(owner.fragment), message);
        if (refreshAfter)
            TopicListFragment2.reload(owner.fragment,owner.groupId);
    }
}
