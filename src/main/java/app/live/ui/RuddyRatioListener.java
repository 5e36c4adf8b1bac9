/*
 * Updates the ruddy ratio in a LiveBeautyView's beauty params only when the user releases the seek
 * bar, then hands the params to the view's beauty listener if one is set.
 */
package app.live.ui;

import android.widget.SeekBar;

import com.elnoren.mobile.live.LiveBeautyView;

public class RuddyRatioListener implements SeekBar.OnSeekBarChangeListener {

    public final LiveBeautyView beautyView;

    public RuddyRatioListener(LiveBeautyView view) {
        beautyView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is divided by 100, so progress 45 stores 0.45.
        LiveBeautyView.getBeautyParams(beautyView).ruddyRatio = seekBar.getProgress() / 100.0f;
        if (LiveBeautyView.getBeautyListener(beautyView) != null) {
            LiveBeautyView.getBeautyListener(beautyView).onBeautyRatioChanged(LiveBeautyView.getBeautyParams(beautyView));
        }
    }
}
