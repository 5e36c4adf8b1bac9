/*
 * Load-more handler for the GroupListFragment list footer. It chooses between two paging paths.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.fanzhou.widget.ListFooter;

public class GroupListFooterListener implements ListFooter.OnLoadMoreListener {

    public final GroupListFragment fragment;

    public GroupListFooterListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A from-type of 1 pages through the search results. Any other value refreshes the group
        // view for the fragment's current group.
        if (GroupListFragment.accessFromType(fragment) == 1) {
          GroupListFragment.accessLoadSearchPage(fragment);
        } else {
          GroupListFragment.accessRefreshGroupView(fragment, GroupListFragment.accessCurrentGroup(fragment));
        }
    }
}
