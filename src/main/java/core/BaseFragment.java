/*
 * Keeps one flag that onTabSelected sets, onTabUnselected clears and isTabSelected reports; it is
 * false until the tab is first selected.
 */
package core;

import android.support.v4.app.Fragment;

/**
 * Page of a tab: it hears when its tab is selected and left, and knows whether it is showing.
 */
public class BaseFragment extends Fragment {

    public boolean tabSelected;

    public void onTabSelected() {
        tabSelected = true;
    }

    public void onTabUnselected() {
        tabSelected = false;
    }

    public boolean isTabSelected() {
        return tabSelected;
    }
}
