/*
 * When a mask's show animation starts, tells the callback and clears bit 0 of the mask's flags.
 */
package app.common.dialog;

import android.view.animation.Animation;

import com.elnoren.core.widget.MaskView;

public class MaskShowAnimationListener extends BaseAnimationListener {
    public MaskShowAnimationListener(MaskView maskView, MaskView.Callback callback) {
        this.maskView = maskView;
        this.callback = callback;
    }

    public final MaskView maskView;
    public final MaskView.Callback callback;

    @Override
    public void onAnimationStart(Animation animation) {
        MaskView.Callback listener = this.callback;
        if(listener != null){
            listener.onShowStart(maskView);
        }
        // ~1 keeps every bit except the lowest, so flags of 5 become 4.
        maskView.flags &= ~1;
    }
}
