/*
 * Hosts a GroupListFragment2 inside a FragmentTabHost tab and relays the tab's shown and hidden
 * events to it as onVisibilityChange(true) and onVisibilityChange(false). The child is created and
 * added in onCreateView, so events that arrive before then, or before the child is attached, are
 * dropped by the null and isAdded checks.
 */
package app.group.reply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fanzhou.widget.FragmentTabHost;

import app.group.listener.GroupListFragment2;
import app.search.BaseFragment2;

public class TopicListHostFragment extends BaseFragment2 implements FragmentTabHost.TabVisibilityListener {
    /**
     * Replaced each time onCreateView runs.
     */
    public GroupListFragment2 contentFragment;

    @Override
    public void onTabShown() {
        if (contentFragment != null && contentFragment.isAdded()) {
            contentFragment.onVisibilityChange(true);
        }
    }

    @Override
    public void onTabHidden() {
        if (contentFragment != null && contentFragment.isAdded()) {
            contentFragment.onVisibilityChange(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is built first, then a new child is created on every onCreateView and
        // added through addFragment with false.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        contentFragment = GroupListFragment2.newInstance();
        addFragment(contentFragment, false);
        return v;
    }
}
