/*
 * Decides whether back is allowed for a fragment container activity by asking its current
 * fragment: only a BaseFragment whose canGoBack returns true allows it, and any other fragment
 * gives false.
 */
package app.search;

import app.activity.AppRuntime;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

public class FragmentBackHandler implements AppRuntime {
    public final SwipeBackFragmentContainerActivity activity;


    public FragmentBackHandler(SwipeBackFragmentContainerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public boolean isBackAllowed() {
        if (SwipeBackFragmentContainerActivity.getCurrentFragment(activity) instanceof BaseFragment) {
            return ((BaseFragment) SwipeBackFragmentContainerActivity.getCurrentFragment(activity)).canGoBack();
        } else {
            return false;
        }
    }

}
