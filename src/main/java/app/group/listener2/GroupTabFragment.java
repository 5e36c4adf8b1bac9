/*
 * Tab fragment that hosts the group tab's child fragments and remembers the most recently shown
 * one. addFragment and showDefaultFragment set currentFragment. canGoBack and onBackPressed defer
 * to it only when it is attached and a BaseFragment2; otherwise the base class decides. refresh
 * reaches every child, not just the current one.
 */
package app.group.listener2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.fanzhou.widget.FragmentTabHost;

import app.core.BaseFragment;
import app.core.BaseFragment2;
import app.core.BaseFragment3;

import java.util.List;

public class GroupTabFragment extends BaseFragment3 implements FragmentTabHost.FragmentContainer {
    /**
     * Last child added or shown; it may since have been detached, hence the isAdded checks before
     * delegating.
     */
    public Fragment currentFragment;

    @Override
    public void onTabShown() {
    }

    @Override
    public void refresh() {
        // 刷新数据
        FragmentManager fm = getChildFragmentManager();
        // Every child that is a BaseFragment has its data refreshed; other children are skipped.
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).refreshData();
            }
        }
    }

    @Override
    public void addFragment(Fragment fragment, int containerViewId, boolean backStack) {
        this.currentFragment = fragment;
        FragmentManager fm = getChildFragmentManager();
        // Gives the child a way to call back into this container.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setFragmentContainer(this);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The class name serves as both tag and back-stack name, so two children of the same class
        // share a tag.
        ft.add(containerViewId, fragment, fragment.getClass().getName());
        if (backStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        // Commits even after state has been saved, at the cost that the transaction may be lost if
        // the host is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean canGoBack() {
        if (currentFragment != null && currentFragment.isAdded() &&
                BaseFragment2.class.isInstance(currentFragment)) {
            return ((BaseFragment2) currentFragment).canGoBack();
        } else {
            return super.canGoBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.isAdded() &&
                BaseFragment2.class.isInstance(currentFragment)) {
            BaseFragment2 pcf = (BaseFragment2) currentFragment;
            // Back goes to the child only if it can go back itself; otherwise the base class
            // handles the press.
            if (pcf.canGoBack()) {
                pcf.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDefaultFragment() {
        Bundle b = new Bundle();
        // The style is passed as the enum's ordinal, so reordering ToolbarStyle changes which
        // style a given number means.
        b.putInt("toolbarStyle", GroupListFragment.ToolbarStyle.NORMAL.ordinal());
        currentFragment = GroupListFragment.newInstance(b);
        showFragment(currentFragment, false);
    }
}
