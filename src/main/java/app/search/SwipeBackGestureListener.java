/*
 * Answers the swipe layout's gesture callback with the activity's allowSwipeBack, which
 * SwipeBackActivity returns as false.
 */
package app.search;

import com.fanzhou.widget.SwipeBackLayout;

public class SwipeBackGestureListener implements SwipeBackLayout.OnGestureCallback {
    public final SwipeBackActivity activity;


    public SwipeBackGestureListener(SwipeBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public boolean onGesture() {
        return activity.allowSwipeBack();
    }

}
