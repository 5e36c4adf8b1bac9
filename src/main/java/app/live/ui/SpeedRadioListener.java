/*
 * Maps the checked speed radio button to a playback rate and passes it to the panel's listener
 * through onVolumeChanged.
 */
package app.live.ui;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;

/**
 * 速度管理按钮监听器。
 */
public class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ReplayMorePanel panel;

    public SpeedRadioListener(ReplayMorePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays 1 for any id not matched below; speed1 gives 0.75 and speed5 gives 2.
        float speed = 1F;
        if (checkedId == R.id.speed1) {
            speed = 0.75F;
        } else if (checkedId == R.id.speed3) {
            speed = 1.25F;
        } else if (checkedId == R.id.speed4) {
            speed = 1.5F;
        } else if (checkedId == R.id.speed5) {
            speed = 2F;
        }
        // With no listener set, the change is dropped.
        if (ReplayMorePanel.getListenerOf(panel) != null) {
            ReplayMorePanel.getListenerOf(panel).onVolumeChanged(speed);
        }
    }
}
