/*
 * Keeps the edit fragment's animating flag in step with an animation, setting it true at start and
 * false at end. At the end, it also posts a DelayedDismissRunnable to the menu buttons view.
 */
package app.note.detail;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class PbAnimationListener extends AnimationAdapter {
    public PbAnimationListener(NoteEditFragment noteEditFragment) {
        this.host = noteEditFragment;
    }

    public final NoteEditFragment host;

    @Override
    public void onAnimationEnd(Animation animation) {
        // post queues the runnable on the view's message queue, so it runs after this callback has
        // returned.
        NoteEditFragment.getMenuButtons(host).post(new DelayedDismissRunnable(this));
        NoteEditFragment.setAnimating(host, false);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NoteEditFragment.setAnimating(host, true);
    }
}
