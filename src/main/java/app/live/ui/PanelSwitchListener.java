/*
 * Forwards the switch's new checked state to the panel through notifyLandscapeOf.
 */
package app.live.ui;

import android.widget.CompoundButton;

/**
 * 开关状态监听器
 */
public class PanelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ReplayMorePanel panel;

    public PanelSwitchListener(ReplayMorePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes isChecked as it is, for both checking and unchecking.
        ReplayMorePanel.notifyLandscapeOf(panel, isChecked);
    }
}
