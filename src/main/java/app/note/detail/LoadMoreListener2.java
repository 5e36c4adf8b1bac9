/*
 * Forwards the list's pull-up load-more event straight to the group list fragment's loadMoreData.
 */
package app.note.detail;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

/**
 * 列表上拉加载更多数据
 */
public class LoadMoreListener2 implements PullToRefreshAndLoadListView.OnLoadMoreListener {
  public final GroupListFragment2 owner;

  public LoadMoreListener2(GroupListFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadMore() {
    GroupListFragment2.loadMoreData(owner);
  }
}
