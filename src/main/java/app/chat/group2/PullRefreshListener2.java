/*
 * On pull-to-refresh, the merge fragment's message list is replaced with a new empty list before
 * the page load runs, so the load begins from an empty list.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;

public class PullRefreshListener2 implements PullToRefreshListView.OnRefreshListener {
    public final MessageMergeFragment fragment;

    public PullRefreshListener2(MessageMergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MessageMergeFragment.setMessages(this.fragment, new ArrayList());
        MessageMergeFragment.loadPage(this.fragment);
    }
}
