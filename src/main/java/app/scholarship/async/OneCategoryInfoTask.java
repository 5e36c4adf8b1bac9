/*
 * Swipe listener for the single-category screen. A right swipe slides the activity out with the
 * shared animation helper, and other swipes keep the base listener's behaviour.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.OneCategoryInfoAcitvity;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class OneCategoryInfoTask extends SwipeGestureListener {

    public final OneCategoryInfoAcitvity activity;

    public OneCategoryInfoTask(OneCategoryInfoAcitvity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.slideOut(activity);
    }
}
