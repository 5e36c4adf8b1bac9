/*
 * Swipe gesture listener that forwards each right swipe detected by SwipeGestureListener to
 * NPCommonListFragmentActivity.handleSwipe for the activity it was built with.
 */
package app.contentcenter.newspaper.rsschannel;

import android.content.Context;

import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.contentcenter.newspaper.ui.NPCommonListFragmentActivity;

public class RetryLoadTask extends SwipeGestureListener {

    public final NPCommonListFragmentActivity activity;

    public RetryLoadTask(NPCommonListFragmentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void notifySwipeRight() {
        NPCommonListFragmentActivity.handleSwipe(activity);
    }
}
