package app.group.listener;

import com.elnoren.mobile.group.branch.GroupListAdapter;

public class RecommendSeparatorListener implements GroupListAdapter.SeparatorListener {

    public final GroupListFragment2 fragment;

    public RecommendSeparatorListener(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isLoading() {
        return GroupListFragment2.isRecommendLoading(fragment);
    }

    @Override
    public void onRefreshClick() {
        GroupListFragment2.invokeRefreshRecommend(fragment);
    }
}
