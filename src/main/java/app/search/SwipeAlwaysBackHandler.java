package app.search;

import app.activity.AppRuntime;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

/**
 * Lets the back gesture go ahead every time, whatever fragment is showing.
 */
public class SwipeAlwaysBackHandler implements AppRuntime {
    public final SwipeBackFragmentContainerActivity activity;


    public SwipeAlwaysBackHandler(SwipeBackFragmentContainerActivity swipebackfragmentcontaineractivity) {
        super();
        this.activity = swipebackfragmentcontaineractivity;
    }

    @Override public boolean isBackAllowed() {
        return true;
    }

}
