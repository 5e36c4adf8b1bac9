package app.notice.ui;

import com.fanzhou.widget.PullToRefreshListView;

public class PullRefreshListener implements PullToRefreshListView.OnRefreshListener {

  public final FolderListFragment owner;

  public PullRefreshListener(FolderListFragment owner) {
    this.owner = owner;
  }

  /**
   * The refresh flag is set before reloading so the reload can see it.
   */
  @Override public void onRefresh() {
    FolderListFragment.setNeedRefresh(owner,true);
    FolderListFragment.reloadContacts(owner);
  }
}
