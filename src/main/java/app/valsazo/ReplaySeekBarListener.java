/*
 * Remembers the seek bar's latest progress, and when the user lets go of the thumb, passes that
 * value to the replay layout's listener as the seek target.
 */
package app.valsazo;

import android.widget.SeekBar;

import com.elnoren.mobile.valsazo.RkReplayOperationLayout;

public class ReplaySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Last value given by onProgressChanged, whether the change came from the user or from code;
     * it starts at 0.
     */
    private int progress;
    private final RkReplayOperationLayout layout;

    public ReplaySeekBarListener(RkReplayOperationLayout layout) {
        progress = 0;
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (RkReplayOperationLayout.getListener(layout) != null) {
            RkReplayOperationLayout.getListener(layout).onSeekTo(progress);
        }
    }
}
