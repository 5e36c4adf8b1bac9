/*
 * Hosts the group list as this tab's child fragment and forwards tab selection changes to it.
 */
package app.home.search;

import android.support.v4.app.Fragment;

import app.group.listener.GroupListFragment2;

import core.BaseFragment;
import core.BaseFragment3;

import com.fanzhou.widget.FragmentTabHost;

public class HomeTabFragment2 extends BaseFragment3 implements FragmentTabHost.TabSelectListener {
    @Override
    public void initContentFragment() {
        // Installs a new group list instance as the content, passing false as the second argument.
        replaceFragment(GroupListFragment2.newInstance(), false);
    }

    @Override
    public void onTabSelected() {
        // The child is looked up with the group list's full class name as its tag. If no child has
        // that tag, or it isn't a BaseFragment, the selection event is dropped.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(GroupListFragment2.class.getName());
        if (fragment != null && fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.onTabSelected();
        }
    }

    @Override
    public void onTabUnselected() {
        // Uses the same lookup as on selection, but forwards the unselect event.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(GroupListFragment2.class.getName());
        if (fragment != null && fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.onTabUnselected();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
