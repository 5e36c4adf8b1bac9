/*
 * Handles the list's load-more gesture by advancing the fragment's page index first and then
 * requesting that page, so being on page 1 leads to a request for page 2.
 */
package oa.approval;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class LoadNextPageListener implements PullToRefreshAndLoadListView.OnLoadNextPageListener {
    public final ApprovalFragment fragment;

    public LoadNextPageListener(ApprovalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadNextPage() {
        fragment.loadApprovals(ApprovalFragment.incrementPageIndex(fragment));
    }
}
