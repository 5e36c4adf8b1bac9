/*
 * Handles pull-to-refresh by resetting the page index to 1 before loading, which makes
 * onLoadFinished replace the list instead of appending.
 */
package oa.approval;

import com.fanzhou.widget.PullToRefreshListView;

public class RefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final ApprovalFragment fragment;

    public RefreshListener(ApprovalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ApprovalFragment.setPageIndex(fragment, 1);
        fragment.loadApprovals(ApprovalFragment.getPageIndex(fragment));
    }
}
