/*
 * Tab container whose root child is an OtherSubscribeFragment built with this fragment's
 * arguments. Reselecting the tab, or going back to a single back-stack entry, refreshes the child
 * tagged with FolderShelfFragment's class name when that child is a BaseFragment.
 */
package app.resource.folder;

import android.support.v4.app.Fragment;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.fanzhou.widget.FragmentTabHost;

import app.base.BaseFragment;
import app.base.ContainerFragment;

public class ShelfTabFragment extends ContainerFragment implements FragmentTabHost.Branch {
    public OtherSubscribeFragment shelfFragment;

    public OtherSubscribeFragment getShelfFragment() {
        return shelfFragment;
    }

    @Override
    public void onTabReselected() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(FolderShelfFragment.class.getName());
        if (fragment != null && (fragment instanceof BaseFragment)) {
            ((BaseFragment) fragment).refresh();
        }
    }

    @Override
    public void onBackPressed() {
        // The entry count is read after super.onBackPressed has run, so the refresh depends on the
        // count left afterwards.
        super.onBackPressed();
        if (getChildFragmentManager().getBackStackEntryCount() == 1) {
            Fragment baseFragment = getChildFragmentManager().findFragmentByTag(FolderShelfFragment.class.getName());
            if (baseFragment != null && (baseFragment instanceof BaseFragment)) {
                ((BaseFragment) baseFragment).refresh();
            }
        }
    }

    @Override
    public void initRootFragment() {
        OtherSubscribeFragment fragment = new OtherSubscribeFragment();
        // Kept so getShelfFragment can return it; the field is null until initRootFragment runs.
        shelfFragment = fragment;
        fragment.setArguments(getArguments());
        addChildFragment(fragment, false);
    }

    @Override
    public void onReset() {
    }
}
