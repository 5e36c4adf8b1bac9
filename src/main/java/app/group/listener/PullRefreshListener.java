/*
 * Pull-to-refresh on the chat room list asks GroupChatRoomFragment to load message history;
 * onLoadMore does nothing.
 */
package app.group.listener;

import android.widget.ListView;

import com.fanzhou.refresh.PullToRefreshBase;

public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final GroupChatRoomFragment host;

    public PullRefreshListener(GroupChatRoomFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        GroupChatRoomFragment.triggerLoadHistory(host);
    }

    public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
    }
}
