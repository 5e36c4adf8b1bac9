/*
 * Animation listener that brackets a closing animation of CreateTopicFragment. On start it marks
 * the fragment as closing; on end it finishes the fragment's activity and then clears the closing
 * flag.
 */
package app.group.listener2;

import android.view.animation.Animation;

import app.core.mobile.anim.AnimationAdapter;

 public class AnimationEndListener2 extends AnimationAdapter {
    public final CreateTopicFragment owner;
    

    public AnimationEndListener2(CreateTopicFragment albumPickerFragment) {
        this.owner = albumPickerFragment;
    }
     @Override
     public void onAnimationEnd(Animation animation) {
         // Finish is requested before the flag is cleared, so the fragment counts as closing until
         // finish has been called.
         owner.activity.finish();
         CreateTopicFragment.setClosingOf(owner, false);
     }

     @Override
     public void onAnimationStart(Animation animation) {
         CreateTopicFragment.setClosingOf(owner, true);
     }
 }
