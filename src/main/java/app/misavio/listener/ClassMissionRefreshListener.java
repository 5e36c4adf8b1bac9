/*
 * Turns a pull-to-refresh gesture on a ClassMissionListFragment into a list refresh on its host
 * activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassMissionActivity;
import com.fanzhou.refresh.PullToRefreshBase;

public class ClassMissionRefreshListener implements PullToRefreshBase.OnRefreshListener {
    public final ClassMissionListFragment fragment;

    public ClassMissionRefreshListener(ClassMissionListFragment classMissionFragment) {
        this.fragment = classMissionFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The instanceof test is false for a null activity or a host of another type, so both
        // cases are ignored.
        if (this.fragment.getActivity() instanceof ClassMissionActivity) {
            ((ClassMissionActivity) this.fragment.getActivity()).refreshList(true);
        }
    }
}
