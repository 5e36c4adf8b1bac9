package app.chat.group2;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the fragment's empty state only for message code 65092, or the readers list's state only
 * for message code 65091; all other messages are ignored.
 */
public class RefreshHandler
    extends Handler {
    public final GroupUnreadReadersFragment owner;
    public final GroupMsgReadersFragment helper;

    public RefreshHandler(GroupUnreadReadersFragment groupunreadreadersfragment) {
        owner = groupunreadreadersfragment;
        helper = null;
    }

    public RefreshHandler(GroupMsgReadersFragment readersFragment) {
        owner = null;
        helper = readersFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 65092 && owner != null) {
            GroupUnreadReadersFragment.checkEmptyState(owner);
        }
        // Only message code 65091 refreshes the list.
        if (message.what == 65091 && helper != null) {
            GroupMsgReadersFragment.refreshIfVisible(helper);
        }
    }
}
