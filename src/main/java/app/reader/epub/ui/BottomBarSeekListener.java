/*
 * Handles the bottom bar's two seek bars, told apart by equality with the bar's progress bar and
 * brightness bar. Progress changes update the progress text as they happen and seek only on
 * release. Brightness is applied live during user drags and saved to settings on release.
 */
package app.reader.epub.ui;

import android.widget.SeekBar;

import com.elnoren.reader.epub.BottomBar;

public class BottomBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BottomBar bar;
    public BottomBarSeekListener(BottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.equals(BottomBar.getProgressSeekBar(bar))) {
            // Only user drags reset the auto-hide timer; programmatic progress updates still
            // refresh the text.
            if (fromUser) {
                BottomBar.resetHideTimer(bar);
            }

            bar.updateProgressText();
        } else if (seekBar.equals(BottomBar.getBrightnessSeekBar(bar))) {
            if (fromUser) {
                BottomBar.getCallback(bar).setBrightness(BottomBar.getBrightnessSeekBar(bar).getProgress());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.equals(BottomBar.getProgressSeekBar(bar))) {
            BottomBar.getCallback(bar).onSeek(seekBar.getProgress());
        } else if (seekBar.equals(BottomBar.getBrightnessSeekBar(bar))) {
            BottomBar.getCallback(bar).saveSettings();
        }
    }
}
