/*
 * Turns a completed swipe-back gesture into a back press on the owner fragment's activity.
 */
package app.home.search;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackCallback implements SwipeBackLayout.SwipeListener {

    public final HomeFragment owner;

    public SwipeBackCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwipeBack() {
        owner.getActivity().onBackPressed();
    }
}
