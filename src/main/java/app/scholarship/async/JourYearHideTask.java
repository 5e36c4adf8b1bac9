/*
 * Swipe gesture callback for the year activity: a rightward swipe plays the shared swipe-back
 * animation on that activity.
 */
package app.scholarship.async;

import android.content.Context;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

import com.fanzhou.scholarship.ui.JourYearActivity;

public class JourYearHideTask extends SwipeGestureListener {

    public final JourYearActivity activity;

    public JourYearHideTask(JourYearActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.swipeBack(activity);
    }
}
