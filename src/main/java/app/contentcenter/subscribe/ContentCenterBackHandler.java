/*
 * Swipe handler for ContentCenterResourceActivity. A right swipe closes the top page with the
 * closing animation, but only when the page stack holds more than one page, so the root page
 * stays.
 */
package app.contentcenter.subscribe;

import android.content.Context;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

import app.common.util.SwipeGestureListener;

public class ContentCenterBackHandler extends SwipeGestureListener {

    public final ContentCenterResourceActivity activity;

    public ContentCenterBackHandler(ContentCenterResourceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onSwipeRight() {
        if (ContentCenterResourceActivity.getPageStack(activity).size() > 1) {
            ContentCenterResourceActivity.animateTransition(activity, false);
        }
        // The base handler's result is returned whether or not a page was closed.
        return super.onSwipeRight();
    }
}
