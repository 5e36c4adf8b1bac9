/*
 * Animation listener that removes the given view from the main activity's tab host once its
 * animation ends, so the view stays attached while it animates.
 */
package app.clearcache.ui;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.main.ui.MainTabActivity;

import app.common.util.AnimationListenerAdapter;

public class RemoveViewOnAnimationEnd extends AnimationListenerAdapter {

    public final MainTabActivity    activity;
    public final View               view;

    public RemoveViewOnAnimationEnd(MainTabActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end callback is overridden, and the other callbacks keep the adapter's
        // behaviour.
        MainTabActivity.getTabHost(activity).removeView(view);
    }

}
