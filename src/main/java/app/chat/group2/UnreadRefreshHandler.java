package app.chat.group2;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the unread members of the message every time MSG_REFRESH comes due (each reload asks
 * for the next one), until the screen goes.
 */
public class UnreadRefreshHandler extends Handler {
    public final GroupUnreadReadersFragment fragment;

    public UnreadRefreshHandler(GroupUnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != GroupUnreadReadersFragment.MSG_REFRESH) {
            return;
        }
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        GroupUnreadReadersFragment.startRefresh(fragment);
    }
}
