/*
 * Wraps the fragment container in a SwipeBackLayout whose edge swipe finishes the activity. Each
 * gesture first asks onGesture whether going back is allowed, which picks FragmentBackHandler for
 * a BaseFragment and SwipeAlwaysBackHandler for any other fragment.
 */
package com.elnoren.mobile.app;

import android.support.v4.app.Fragment;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.fanzhou.widget.SwipeBackLayout;

import app.search.BaseFragment;
import app.search.FragmentBackHandler;
import app.search.SwipeAlwaysBackHandler;

/**
 * FragmentContainerActivity that can also be closed by swiping from the left edge, when the
 * shown fragment allows it (FragmentBackHandler); a fragment that is no BaseFragment has no say,
 * and the swipe always closes it (SwipeAlwaysBackHandler).
 */
public class SwipeBackFragmentContainerActivity extends FragmentContainerActivity {

    @Override
    protected View wrapContainer(View container) {
        // Both handlers are made once per wrap and reused, but the fragment is looked up at each
        // gesture, so a fragment swapped in later is judged on its own.
        final FragmentBackHandler backHandler = new FragmentBackHandler(this);
        final SwipeAlwaysBackHandler alwaysHandler = new SwipeAlwaysBackHandler(this);
        SwipeBackLayout swipeLayout = new SwipeBackLayout(this);
        swipeLayout.setOnGestureCallback(new SwipeBackLayout.OnGestureCallback() {
            @Override
            public boolean onGesture() {
                return getShownFragment() instanceof BaseFragment ? backHandler.isBackAllowed() : alwaysHandler.isBackAllowed();
            }
        });
        swipeLayout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onSwipeBack() {
                finish();
            }
        });
        return swipeLayout.wrap(container);
    }

    /**
     * Static accessor exposing getShownFragment to code outside this class.
     */
    public static Fragment getCurrentFragment(SwipeBackFragmentContainerActivity activity) {
        return activity.getShownFragment();
    }
}
