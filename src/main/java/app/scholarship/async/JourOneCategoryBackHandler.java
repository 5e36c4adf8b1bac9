/*
 * Swipe listener that closes the category activity with the shared finish animation when a right
 * swipe is reported.
 */
package app.scholarship.async;

import android.content.Context;

import com.fanzhou.scholarship.ui.JourOneCategoryActivity;

import app.common.util.AnimationUtil;
import app.common.util.SwipeGestureListener;

public class JourOneCategoryBackHandler extends SwipeGestureListener {

    public final JourOneCategoryActivity activity;

    public JourOneCategoryBackHandler(JourOneCategoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        AnimationUtil.finishWithAnimation(activity);
    }
}
