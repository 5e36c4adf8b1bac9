package app.group.listener;

import com.elnoren.mobile.group.branch.GroupManager;

import app.account.NoOpLoginEvents;

/**
 * Resets group state after login finishes and reloads after a cancelled login.
 */
public class GroupLoginEvents extends NoOpLoginEvents {

    public final GroupListFragment2 fragment;

    public GroupLoginEvents(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        GroupManager.getInstance(fragment.getActivity()).resetState();
        GroupListFragment2.getRecommendGroups(fragment).clear();
        // Destroys the recommend loader so stale results are not delivered to the new
        // account.
        fragment.getLoaderManager().destroyLoader(GroupListFragment2.LOADER_RECOMMEND);
        GroupListFragment2.setRecommendLoading(fragment, false);
        GroupListFragment2.getAdapter(fragment).notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        // On cancel the groups and recommendations are reloaded for the existing session.
        GroupManager.getInstance(fragment.getActivity()).refreshGroups(fragment.getActivity(), GroupManager.LoadMode.LOAD);
        GroupListFragment2.invokeRefreshRecommend(fragment);
    }
}
