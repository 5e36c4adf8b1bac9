/*
 * Seek bar listener that turns user drags into camera zoom. The tracking field records whether the
 * latest change came from the user, so onStopTrackingTouch ends a zoom only after a user change.
 */
package app.scan.listeners;

import android.widget.SeekBar;

import com.elnoren.scan.ScanActivity;

public class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ScanActivity activity;
    public boolean tracking;

    public ZoomSeekBarListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A later programmatic progress update clears tracking, so releasing the bar afterwards
        // does not call onZoomEnd.
        tracking = fromUser;
        if (fromUser) {
            // onZoomStart runs on every user step, not only the first one.
            ScanActivity.onZoomStart(activity);
            ScanActivity.getCameraView(activity).applyZoom(progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (tracking) {
            ScanActivity.onZoomEnd(activity);
        }
    }
}
