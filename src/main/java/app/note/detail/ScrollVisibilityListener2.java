/*
 * Shows the fragment's bottom layout once the visible rows reach past the footer threshold and
 * hides it otherwise; scroll state changes are ignored.
 */
package app.note.detail;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动时控制底部布局显隐
 */
public class ScrollVisibilityListener2 implements AbsListView.OnScrollListener {
  public final GroupListFragment2 owner;

  public ScrollVisibilityListener2(GroupListFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // For example, threshold 10, first visible 5 and 6 visible rows gives 11 > 10, so the layout
    // shows. A threshold of 0 or an empty list hides it.
    if (firstVisibleItem + visibleItemCount > GroupListFragment2.getFooterThreshold(owner) && totalItemCount > 0 && GroupListFragment2.getFooterThreshold(owner) > 0) {
      GroupListFragment2.getBottomLayout(owner).setVisibility(View.VISIBLE);
    } else {
      GroupListFragment2.getBottomLayout(owner).setVisibility(View.GONE);
    }
  }
}
