/*
 * Pull-to-refresh handler that resets NoticeDetailFragment's paging state to the first page and
 * reloads the notice detail.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class ListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final NoticeDetailFragment owner;

    public ListRefreshListener(NoticeDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // The first-page flag, a reply total of 1 and the finished flag are set before
        // loadNoticeDetail runs, so the reload sees reset paging state; needReload is set only
        // after the call.
        NoticeDetailFragment.setFirstPage(owner, true);
        NoticeDetailFragment.setReplyTotalOf(owner, 1);
        NoticeDetailFragment.setLoadingFinished(owner, true);
        NoticeDetailFragment.loadNoticeDetail(owner);
        NoticeDetailFragment.setNeedReload(owner, true);
    }
}
