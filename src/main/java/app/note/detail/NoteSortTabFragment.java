/*
 * Tab page that hosts a single ShareGroupListFragment and passes tab selection changes on to it as
 * visibility changes.
 */
package app.note.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.search.BaseFragment2;
import com.fanzhou.widget.FragmentTabHost;

public class NoteSortTabFragment extends BaseFragment2 implements FragmentTabHost.OnTabSelectionListener {

    public ShareGroupListFragment shareFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        shareFragment = new ShareGroupListFragment();
        // The list fragment is created each time the view is built and placed in this tab without
        // adding to the back stack.
        replaceFragment(shareFragment, false);
        return contentView;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onTabUnselected() {
        // The child is told about the change only once it is attached, so a tab switch before it
        // is added is ignored.
        if (shareFragment != null && shareFragment.isAdded()) {
            shareFragment.onVisibilityChange(false);
        }
    }

    @Override
    public void onTabSelected() {
        if (shareFragment != null && shareFragment.isAdded()) {
            shareFragment.onVisibilityChange(true);
        }
    }
}
