/*
 * Bridges the adapter's separator to GroupListFragment2: the separator counts as expanded while
 * recommendations are loading, and its refresh reloads the recommendations.
 */
package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListAdapter;

public class RecommendSeparatorListener implements GroupListAdapter.SeparatorListener {

    public final GroupListFragment2 fragment;

    public RecommendSeparatorListener(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isExpanded() {
        return GroupListFragment2.isRecommendLoading(fragment);
    }

    @Override
    public void onRefresh() {
        GroupListFragment2.invokeRefreshRecommend(fragment);
    }
}
