/*
 * Tab fragment that hosts a PersonCenterFragment: the child is created and added when the view is
 * built, and told it is visible whenever the tab host reports a tab change.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import action.PersonCenterFragment;
import app.search.BaseFragment2;

import com.fanzhou.widget.FragmentTabHost;

public class ResourceTabFragment extends BaseFragment2 implements FragmentTabHost.OnTabChangeListener {
    public PersonCenterFragment personCenterFragment;

    @Override
    public void onTabUnselected() {

    }

    @Override
    public void onTabChanged() {
        // The child may not exist or be attached yet, in which case the tab change is ignored.
        if (personCenterFragment != null && personCenterFragment.isAdded()) {
            personCenterFragment.onVisibilityChange(true);

        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A new child is created each time the view is built.
        personCenterFragment = PersonCenterFragment.newInstance();
        addFragment(personCenterFragment,false);
        return view;
    }
}
