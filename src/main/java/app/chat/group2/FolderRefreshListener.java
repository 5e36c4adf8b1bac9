/*
 * On pull-to-refresh, sets the homework fragment's page back to 1 before calling loadData with
 * true, so the reload starts from the first page.
 */
package app.chat.group2;

import com.fanzhou.widget.PullToRefreshListView;

public class FolderRefreshListener implements PullToRefreshListView.OnRefreshListener {

    public final HomeworkListFragment fragment;

    public FolderRefreshListener(HomeworkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        HomeworkListFragment.setPage(this.fragment, 1);
        HomeworkListFragment.loadData(this.fragment, true);
    }
}
