/*
 * Keeps the activity's animating flag true while an animation runs. When it ends, the listener
 * notifies the activity's page-shown listener if one is registered.
 */
package app.rss.video.listener;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

import com.elnoren.mobile.contentcenter.video.ui.ContentCenterVideoActivity;

public class VideoAnimListener extends AnimationAdapter {
    public final ContentCenterVideoActivity activity;

    public VideoAnimListener(ContentCenterVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared before the listener runs, so onPageShown already sees the activity
        // as not animating.
        activity.animating = false;
        if (ContentCenterVideoActivity.getPageShownListener(activity) != null) {
            ContentCenterVideoActivity.getPageShownListener(activity).onPageShown();
        }
    }
}
