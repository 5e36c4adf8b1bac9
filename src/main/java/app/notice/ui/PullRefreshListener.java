/*
 * On pull-to-refresh, marks NoticeReadersFragment as refreshing before asking it to request
 * contacts again.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {

  public final NoticeReadersFragment owner;

  public PullRefreshListener(NoticeReadersFragment owner) {
    this.owner = owner;
  }

  @Override public void onRefresh() {
    NoticeReadersFragment.accessSetRefresh(owner,true);
    NoticeReadersFragment.accessRequestContacts(owner);
  }
}
