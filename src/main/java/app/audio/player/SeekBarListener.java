/*
 * Seek bar listener for the floating player window. While the bar moves, it sets tracking for user
 * changes and refreshes the time text against the bar's max. On release it forwards the progress
 * to the manager's seekTo and clears tracking.
 */
package app.audio.player;

import android.widget.SeekBar;

import com.elnoren.mobile.audioplayer.AudioPlayerFloatWindow;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioPlayerFloatWindow floatWindow;

    public SeekBarListener(AudioPlayerFloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            AudioPlayerFloatWindow.setTracking(floatWindow, true);
        }

        AudioPlayerFloatWindow.updateTimeText(floatWindow, progress, AudioPlayerFloatWindow.getSeekBar(floatWindow).getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (AudioPlayerFloatWindow.getPlayCallbacks(floatWindow) != null) {
            // The seek is forwarded only when the window has play callbacks; tracking is cleared
            // either way.
            AudioPlayerFloatWindow.getManager(floatWindow).seekTo(seekBar.getProgress());
        }
        AudioPlayerFloatWindow.setTracking(floatWindow, false);
    }
}
