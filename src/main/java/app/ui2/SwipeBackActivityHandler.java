/*
 * Swipe listener bound to a SwipeBackActivity that finishes it through
 * AnimationUtil.finishWithAnimation on a right swipe. The context goes to the SwipeGestureListener
 * base.
 */
package app.ui2;

import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class SwipeBackActivityHandler extends SwipeGestureListener {
    public final SwipeBackActivity activity;

    public SwipeBackActivityHandler(SwipeBackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.finishWithAnimation(this.activity);
    }
}
