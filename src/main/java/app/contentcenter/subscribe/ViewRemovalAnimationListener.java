/*
 * Animation listener for closing a page of ContentCenterResourceActivity. It raises the activity's
 * animating flag when the animation starts and asks the activity to remove the page view when it
 * ends.
 */
package app.contentcenter.subscribe;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;

import app.animation.AnimationAdapter;

// 允许删除一个子view

public class ViewRemovalAnimationListener extends AnimationAdapter {

    public final ContentCenterResourceActivity activity;

    public final View view;

    public ViewRemovalAnimationListener(ContentCenterResourceActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the start callback touches animating; this end callback just hands the view to the
        // activity's removePage.
        ContentCenterResourceActivity.removePage(activity, view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }
}
