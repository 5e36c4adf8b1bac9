/*
 * Restores a ResourceTopicListFragment's app bar to the offset saved in appBarOffset and then
 * re-enables pull-to-refresh on its list.
 */
package app.group.listener;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

public class ResetAppBarTask implements Runnable {
    public final ResourceTopicListFragment fragment;

    public ResetAppBarTask(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)ResourceTopicListFragment.getAppBarLayout(fragment).getLayoutParams()).getBehavior();
        // The behavior is null when the layout params carry none; then only pull-to-refresh is
        // turned back on.
        if (behavior != null) {
            behavior.setTopAndBottomOffset(fragment.appBarOffset);
            // After the offset is set, a 1-pixel vertical nested pre-scroll is passed to the
            // behavior with a null target and an unused consumed array.
            behavior.onNestedPreScroll(ResourceTopicListFragment.getCoordinatorLayout(fragment), ResourceTopicListFragment.getAppBarLayout(fragment), null, 0, 1, new int[2]);
        }
        ResourceTopicListFragment.getRefreshView(fragment).setPullToRefreshEnabled(true);
    }
}
