/*
 * Tracks an animation on a GroupFragment. When the animation starts, it marks the fragment as
 * animating. When the animation ends, it clears that flag and posts a DismissRunnable that closes
 * the fragment's popup.
 */
package app.group.listener2;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class AnimationEndListener extends AnimationAdapter {
    public final GroupFragment owner;

    public AnimationEndListener(GroupFragment groupFragment) {
        this.owner = groupFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting puts the dismissal on the handler's queue, so the popup closes after this
        // callback returns rather than during it.
        GroupFragment.getHandler(this.owner).post(new DismissRunnable(this));
        GroupFragment.setAnimating(this.owner, false);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        GroupFragment.setAnimating(this.owner, true);
    }
}
