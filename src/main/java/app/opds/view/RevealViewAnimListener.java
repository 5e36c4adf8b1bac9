/*
 * Animation listener that marks the activity as busy when the animation starts. When the animation
 * ends, it reveals the given view and makes the empty view visible if the activity has one.
 */
package app.opds.view;

import android.view.View;
import android.view.animation.Animation;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.util.AnimationListenerAdapter;

public class RevealViewAnimListener extends AnimationListenerAdapter {
    public final OpdsSiteActivity activity;
    public final View view;

    public RevealViewAnimListener(OpdsSiteActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting inAction makes OpdsItemClickListener ignore list taps, and this listener never
        // clears it.
        activity.inAction = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        OpdsSiteActivity.revealView(activity, view);
        if (OpdsSiteActivity.getEmptyView(activity) != null) {
            OpdsSiteActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
    }
}
