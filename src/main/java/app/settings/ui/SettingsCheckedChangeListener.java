/*
 * Radio-group handler that turns the checked button id into its index in the activity's radio id
 * array. It stores that index in ChooserDialog.selectedIndex, notifies CommonUtils2 of the setting
 * change, and saves the index as the mode through TimeRecorder.
 */
package app.settings.ui;

import android.widget.RadioGroup;

import app.common.util.CommonUtils2;
import app.study.mobile.rss.task.TimeRecorder;

import com.elnoren.mobile.settings.SettingsActivity;

public class SettingsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsCheckedChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = 0;
        // The linear search stops at the first match, and an id missing from the array changes
        // nothing. Example: ids {a, b, c} with b checked gives index 1.
        while (i < SettingsActivity.getRadioIds(this.activity).length) {
            if (checkedId == SettingsActivity.getRadioIds(this.activity)[i]) {
                ChooserDialog.selectedIndex = i;
                CommonUtils2.notifySettingChanged(this.activity);
                TimeRecorder.setMode(SettingsActivity.getContext(this.activity), ChooserDialog.selectedIndex);
                return;
            }
            i++;
        }
    }
}
