/*
 * Posted task that fades out the scan activity's hint view and then hides it, skipping all work
 * once the activity is finishing.
 */
package app.scan.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.elnoren.scan.ScanActivity;

public class FadeOutRunnable implements Runnable {
    public final ScanActivity activity;

    public FadeOutRunnable(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        ScanActivity.getHintView(activity).startAnimation(AnimationUtils.loadAnimation(activity,
                android.R.anim.fade_out));
        // INVISIBLE keeps the hint's layout space, so surrounding views do not shift when it
        // disappears.
        ScanActivity.getHintView(activity).setVisibility(View.INVISIBLE);
    }
}
