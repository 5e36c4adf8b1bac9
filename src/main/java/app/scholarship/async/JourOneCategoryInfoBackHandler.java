/*
 * Swipe listener that closes the category info activity with the shared finish animation whenever
 * a right swipe is reported.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.JourOneCategoryInfoActivity;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class JourOneCategoryInfoBackHandler extends SwipeGestureListener {

    public final JourOneCategoryInfoActivity activity;

    public JourOneCategoryInfoBackHandler(JourOneCategoryInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.finishWithAnimation(activity);
    }
}
