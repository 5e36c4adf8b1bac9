/*
 * Turns a completed swipe-back gesture into the activity's normal back press, so swipe and back
 * button share one path.
 */
package app.search;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackFinishListener implements SwipeBackLayout.OnSwipeBackListener {
    public final SwipeBackActivity activity;


    public SwipeBackFinishListener(SwipeBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public void onSwipeBack() {
        activity.onBackPressed();
    }

}
