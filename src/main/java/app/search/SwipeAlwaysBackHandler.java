/*
 * Back permission that is always granted, without asking the activity it holds or its current
 * fragment.
 */
package app.search;

import app.activity.AppRuntime;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

public class SwipeAlwaysBackHandler implements AppRuntime {
    public final SwipeBackFragmentContainerActivity activity;


    public SwipeAlwaysBackHandler(SwipeBackFragmentContainerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public boolean isBackAllowed() {
        return true;
    }

}
