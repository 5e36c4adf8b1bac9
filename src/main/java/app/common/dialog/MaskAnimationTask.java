/*
 * Holds the arguments of one MaskView.show call so that the call can run later as a Runnable.
 */
package app.common.dialog;

import android.view.View;

import com.elnoren.core.widget.MaskView;

public class MaskAnimationTask implements Runnable {
    public MaskAnimationTask(MaskView maskView, View view, MaskView.Callback callback, long duration) {
        this.maskView = maskView;
        this.target = view;
        this.callback = callback;
        this.duration = duration;
    }
    public final MaskView maskView;
    public final View target;
    public final MaskView.Callback callback;
    public final long duration;
    @Override
    public void run() {
        // Target, callback and duration are passed through unchanged.
        this.maskView.show(this.target, this.callback, this.duration);
    }
}
