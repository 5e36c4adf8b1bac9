/*
 * Gesture listener for SwipeBackCompatActivity. When SwipeGestureListener reports a right swipe,
 * the activity is finished through AnimationUtil.finishWithAnimation.
 */
package app.ui2;

import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class SwipeBackCompatHandler extends SwipeGestureListener {
    public final SwipeBackCompatActivity activity;

    public SwipeBackCompatHandler(SwipeBackCompatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.finishWithAnimation(this.activity);
    }
}
