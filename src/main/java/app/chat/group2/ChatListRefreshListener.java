/*
 * Turns a pull-to-refresh gesture into a reload of the held readers fragment, through that
 * fragment's static reload helper.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshListView;

public class ChatListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final GroupMsgReadersFragment helper;

    public ChatListRefreshListener(GroupMsgReadersFragment fragment) {
        helper = fragment;
    }

    @Override
    public void onRefresh() {
        GroupMsgReadersFragment.reload(helper);
    }
}
