/*
 * When the count view's animation ends, calls reset on the view's listener if one is set.
 */
package chat.attachment.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elnoren.mobile.chat.widget.MsgCountView;

public class MsgCountAnimationEndListener extends AnimatorListenerAdapter {
    public final MsgCountView countView;

    public MsgCountAnimationEndListener(MsgCountView countView) {
        this.countView = countView;
    }

    /**
     * The adapter superclass method runs first; the reset is skipped when the view has no
     * listener.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (MsgCountView.getListener(countView) != null) {
            MsgCountView.getListener(countView).reset();
        }
    }
}
