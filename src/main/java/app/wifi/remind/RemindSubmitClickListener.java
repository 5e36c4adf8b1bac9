/*
 * Applies the time chosen in the picker dialog to either the start or the end time on the settings
 * screen, then stores and shows it.
 */
package app.wifi.remind;

import android.view.View;

import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.RemindSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindSubmitClickListener implements View.OnClickListener {
    public final RemindSettingActivity activity;

    public RemindSubmitClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dialog is dismissed for every button; only the submit button goes on to use the
        // selected time.
        RemindSettingActivity.getTimePickerDialog(activity).dismiss();
        if (v.getId() == R.id.btnSubmit) {
            // Entries 0 and 1 are joined with a comma when stored, so {9, 5} becomes "9,5" with no
            // zero padding.
            int[] time = RemindSettingActivity.getTimePickerDialog(activity).getSelectedTime();
            // The activity's start-or-end flag decides which time, which stored value and which
            // label are updated.
            if (RemindSettingActivity.isSelectingStart(activity)) {
                RemindSettingActivity.setStartTime(activity, time);
                WifiPunchHelper.saveQuickPunchStart(activity.getApplicationContext(), time[0] + "," + time[1]);
                RemindSettingActivity.displayTime(activity, RemindSettingActivity.getStartTimeView(activity), time);
            } else {
                RemindSettingActivity.setEndTime(activity, time);
                WifiPunchHelper.saveQuickPunchEnd(activity.getApplicationContext(), time[0] + "," + time[1]);
                RemindSettingActivity.displayTime(activity, RemindSettingActivity.getEndTimeView(activity), time);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
