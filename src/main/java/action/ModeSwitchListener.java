/*
 * Maps the switch state onto display modes, 1 when checked and 0 when unchecked. It asks the
 * personal settings activity to switch only when AppConfig.displayMode differs from the target.
 */
package action;

import android.widget.CompoundButton;

import b.n.AppConfig;

import com.elnoren.mobile.main.branch.PersonalSettingActivity;

public class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PersonalSettingActivity activity;

    public ModeSwitchListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isNightMode) {
        if (isNightMode) {
            // Comparing with the stored mode first skips switchMode when the mode already matches,
            // so repeated events with the same state do not switch again.
            if (AppConfig.displayMode != 1) {
                activity.switchMode(1);
            }
        } else {
            if (AppConfig.displayMode != 0) {
                activity.switchMode(0);
            }
        }
    }
}
