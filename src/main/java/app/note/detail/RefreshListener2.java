/*
 * Forwards the list's pull-down refresh event straight to the group list fragment's refreshData.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshListView;

/**
 * 列表的下拉刷新监听器
 */
public class RefreshListener2 implements PullToRefreshListView.OnRefreshListener {
  public final GroupListFragment2 owner;

  public RefreshListener2(GroupListFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
    GroupListFragment2.refreshData(owner);
  }
}
