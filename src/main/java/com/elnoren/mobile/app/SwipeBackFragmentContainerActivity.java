package com.elnoren.mobile.app;

import android.support.v4.app.Fragment;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.fanzhou.widget.SwipeBackLayout;

import app.search.FragmentBackHandler;

/**
 * FragmentContainerActivity that can also be closed by swiping from the left edge, when the
 * shown fragment allows it (FragmentBackHandler).
 */
public class SwipeBackFragmentContainerActivity extends FragmentContainerActivity {

    @Override
    protected View wrapContainer(View container) {
        final FragmentBackHandler backHandler = new FragmentBackHandler(this);
        SwipeBackLayout swipeLayout = new SwipeBackLayout(this);
        swipeLayout.setOnGestureCallback(new SwipeBackLayout.OnGestureCallback() {
            @Override
            public boolean onGesture() {
                return backHandler.isBackAllowed();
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

    public static Fragment getCurrentFragment(SwipeBackFragmentContainerActivity activity) {
        return activity.getShownFragment();
    }
}
