/*
 * Swipe-right handler for the subscription center: when more than one page is stacked it starts
 * the backward page transition, so the root page never swipes away; the superclass result is
 * returned in both cases.
 */
package app.contentcenter.subscribe;

import android.content.Context;

import app.common.util.SwipeGestureListener;

public class CataLimitHandler extends SwipeGestureListener {

    public final SubscriptionCenterActivity activity;

    public CataLimitHandler(SubscriptionCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onSwipeRight() {
        if (SubscriptionCenterActivity.getPageStack(activity).size() > 1) {
            SubscriptionCenterActivity.animateTransition(activity, false);
        }
        return super.onSwipeRight();
    }
}
