/*
 * Follows the closing animation of ChooseImageAction's image picker. The closing flag is set while
 * the animation runs, and when it ends the picker is dismissed and the flag is cleared.
 */
package app.jsbridge.handler;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class AnimationStateListener extends AnimationAdapter {
    public final ChooseImageAction action;

    public AnimationStateListener(ChooseImageAction action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChooseImageAction.getImagePicker(action).dismiss();
        ChooseImageAction.setClosing(action,false);

    }

    @Override
    public void onAnimationStart(Animation animation) {
        ChooseImageAction.setClosing(action,true);
    }
}
