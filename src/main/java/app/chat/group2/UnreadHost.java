package app.chat.group2;

import app.common.task.BaseAsyncTask;

/**
 * A step of the unread-readers list that hands on work of its own (the follow states of the
 * people it showed), holding the fragment those pieces redraw.
 */
public class UnreadHost extends BaseAsyncTask {
    public final GroupUnreadReadersFragment fragment;

    public UnreadHost(GroupUnreadReadersFragment fragment) {
        this.fragment = fragment;
    }
}
