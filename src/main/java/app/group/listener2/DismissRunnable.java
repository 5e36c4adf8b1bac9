/*
 * Runs from the GroupFragment's handler after an animation ends and dismisses the fragment's
 * popup, reaching the fragment through the AnimationEndListener's owner.
 */
package app.group.listener2;

public class DismissRunnable implements Runnable {
    public final AnimationEndListener listener;

    public DismissRunnable(AnimationEndListener animationEndListener) {
        this.listener = animationEndListener;
    }

    @Override
    public void run() {
        GroupFragment.getPopup(this.listener.owner).dismiss();
    }
}
