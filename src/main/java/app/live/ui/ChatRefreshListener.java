/*
 * Pull listener for the chat list: pulling down requests older history from the fragment, and
 * pulling up does nothing.
 */
package app.live.ui;

import android.widget.ListView;

import com.fanzhou.refresh.PullToRefreshBase;

// 聊天列表下拉刷新监听器，用于加载更多历史消息
public class ChatRefreshListener implements PullToRefreshBase.OnPullListener<ListView> {
    private final LiveCximFragment fragment;

    public ChatRefreshListener(LiveCximFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown(PullToRefreshBase<ListView> refreshView) {
        // canLoadMore acts as a busy flag here: only when it is false is it set to true and
        // history requested, so further pulls while it stays true do nothing.
        if (!LiveCximFragment.canLoadMore(fragment)) {
            LiveCximFragment.setCanLoadMore(fragment, true);
            // 加载更多历史聊天记录
            LiveCximFragment.callLoadMoreHistory(fragment);
        }
    }

    @Override
    public void onPullUp(PullToRefreshBase<ListView> refreshView) {
        // 不需要处理
    }
}
