/*
 * Turns reminders off on the settings screen. The enabled flag is cleared first and the reminder
 * views are refreshed after the change, with the click wrapped by the instrumentation enter and
 * exit calls.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.RemindSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindDisableClickListener implements View.OnClickListener {
    public final RemindSettingActivity activity;

    public RemindDisableClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        RemindSettingActivity.setRemindEnabled(activity, false);
        RemindSettingActivity.refreshRemindViews(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
