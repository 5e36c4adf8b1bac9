/*
 * Turns reminders on on the settings screen. The enabled flag is set first and the reminder views
 * are refreshed after the change, with the click wrapped by the instrumentation enter and exit
 * calls.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.RemindSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindEnableClickListener implements View.OnClickListener {
    public final RemindSettingActivity activity;

    public RemindEnableClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        RemindSettingActivity.setRemindEnabled(activity, true);
        RemindSettingActivity.refreshRemindViews(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
