package app.search;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackGestureListener implements SwipeBackLayout.OnGestureCallback {
    public final SwipeBackActivity activity;


    public SwipeBackGestureListener(SwipeBackActivity swipebackactivity) {
        super();
        this.activity = swipebackactivity;
    }

    /**
     * The swipe gesture is allowed only when the activity says so.
     */
    @Override public boolean onGesture() {
        return activity.allowSwipeBack();
    }

}
