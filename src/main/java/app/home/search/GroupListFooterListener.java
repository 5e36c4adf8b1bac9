/*
 * On a footer load-more request, reloads the fragment's group list while its total count exceeds
 * the groups it holds (45 against 20), and otherwise makes the footer show no more.
 */
package app.home.search;

import com.fanzhou.widget.ListFooter;

public class GroupListFooterListener implements ListFooter.OnLoadMoreListener {

    public final GroupSearchFragment adapter;

    public GroupListFooterListener(GroupSearchFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadMore() {
        if (GroupSearchFragment.getTotalCount(adapter) > GroupSearchFragment.getGroups(adapter).size()) {
            GroupSearchFragment.reloadGroupList(adapter);
        } else {
            GroupSearchFragment.getFooter(adapter).showNoMore();
        }
    }
}
