/*
 * Tracks whether the create-group activity is animating: the flag is set true when an animation
 * starts and false when it ends.
 */
package app.group.listener2;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

public class CreateGroupAnimationListener extends AnimationAdapter {
    public final CreateNewGroupActivity activity;

    public CreateGroupAnimationListener(CreateNewGroupActivity createNewGroupActivity) {
        this.activity = createNewGroupActivity;
    }

    @Override // app.anim.AnimationAdapter
    public void onAnimationEnd(Animation animation) {
        // The dismiss runnable is posted to the activity's handler rather than run here, so it
        // executes on a later pass of that handler's queue.
        CreateNewGroupActivity.getHandler(this.activity).post(new DismissDialogRunnable(this));
        CreateNewGroupActivity.setAnimating(this.activity, false);
    }

    @Override // app.anim.AnimationAdapter
    public void onAnimationStart(Animation animation) {
        CreateNewGroupActivity.setAnimating(this.activity, true);
    }
}
