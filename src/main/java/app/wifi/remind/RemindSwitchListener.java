/*
 * Handles the main reminder switch. The settings are saved, the quick punch flag is set to the
 * switch state, and the reminder content is shown when on and removed from the layout (GONE) when
 * off.
 */
package app.wifi.remind;

import android.view.View;
import android.widget.CompoundButton;

import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.wifi.RemindSettingActivity;

public class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RemindSettingActivity activity;

    public RemindSwitchListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RemindSettingActivity.saveRemindSettings(activity);
        WifiPunchHelper.setQuickPunchEnabled(activity, isChecked);
        RemindSettingActivity.getRemindContentView(activity).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
