/*
 * Writes a seek bar's final position into a beauty view's grind ratio, then passes the view's full
 * beauty parameter set to its beauty listener when one is set.
 */
package app.live.ui;

import android.widget.SeekBar;

import com.elnoren.mobile.live.LiveBeautyView;

public class BeautyGrindListener implements SeekBar.OnSeekBarChangeListener {
    public final LiveBeautyView view;

    public BeautyGrindListener(LiveBeautyView liveBeautyView) {
        view = liveBeautyView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only releasing the thumb updates the ratio, so positions during a drag send nothing.
     * Progress is divided by 100, so 75 gives 0.75.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LiveBeautyView.getBeautyParams(view).grindRatio = (float) seekBar.getProgress() / 100.0f;
        if (LiveBeautyView.getBeautyListener(view) != null) {
            LiveBeautyView.getBeautyListener(view).onBeautyRatioChanged(LiveBeautyView.getBeautyParams(view));
        }
    }
}
