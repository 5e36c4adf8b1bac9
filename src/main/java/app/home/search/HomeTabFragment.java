/*
 * Inflates a container layout and puts one HomeFragment into it, tagged with the class name. When
 * the fragment is re-created, the child fragment manager has already restored that child. It is
 * therefore looked up by tag and reused, rather than a second copy being added.
 */
package app.home.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

/**
 * Home tab of the main screen: holds the home page fragment in its container.
 */
public class HomeTabFragment extends Fragment {
    public HomeFragment homeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_tab, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment fragment = getChildFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        } else {
            homeFragment = HomeFragment.newInstance();
            // Allowing state loss lets the add go through, instead of throwing, when it comes
            // after the state was saved.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.home_tab_container, homeFragment, HomeFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Null until onActivityCreated has run.
     */
    public HomeFragment getHomeFragment() {
        return homeFragment;
    }
}
