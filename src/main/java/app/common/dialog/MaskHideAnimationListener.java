/*
 * At the end of a mask's hide animation, hides the mask, detaches it from its container, tells the
 * callback and then clears bit 0 of its flags.
 */
package app.common.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.core.widget.MaskView;

public class MaskHideAnimationListener extends BaseAnimationListener {
    public MaskHideAnimationListener(MaskView maskView, MaskView.Callback callback) {
        this.maskView = maskView;
        this.callback = callback;
    }
    public final MaskView maskView;
    public final MaskView.Callback callback;
    @Override
    public void onAnimationEnd(Animation animation) {
        this.maskView.setVisibility(View.GONE);
        MaskView.getContainer(maskView).removeView(maskView);
        // A null callback is allowed and only skips the onHidden call.
        MaskView.Callback listener = callback;
        if(listener != null){
            listener.onHidden(maskView);
        }
        // The bit is cleared only after the mask has been removed and the callback has run.
        this.maskView.flags &= ~1;
    }
}
