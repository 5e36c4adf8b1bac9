/*
 * Turns a swipe-back gesture into popping the activity's page stack while keeping the last page in
 * place. It then returns the base handler's result.
 */
package app.rss.video.listener;

import android.content.Context;

import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class VideoBackHandler extends SwipeGestureListener {
    public final ContentCenterVideoActivity activity;

    public VideoBackHandler(ContentCenterVideoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onSwipeBack() {
        // With one page or none on the stack, nothing is popped.
        if (ContentCenterVideoActivity.getPageStack(activity).size() > 1) {
            ContentCenterVideoActivity.popPage(activity, false);
        }
        return super.onSwipeBack();
    }
}
