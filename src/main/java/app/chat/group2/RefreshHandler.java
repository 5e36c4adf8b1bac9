package app.chat.group2;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the fragment's empty state only for message code 65092; all other messages are
 * ignored.
 */
public class RefreshHandler
    extends Handler {
    public final GroupUnreadReadersFragment owner;

    public RefreshHandler(GroupUnreadReadersFragment groupunreadreadersfragment) {
        owner = groupunreadreadersfragment;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.what == 65092) {
            GroupUnreadReadersFragment.callRefreshEmptyState(owner);
        }
    }
}
