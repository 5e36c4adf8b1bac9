/*
 * Saves the reminder settings, then opens the WiFi reminder screen on top of the settings screen,
 * which is not finished.
 */
package app.wifi.remind;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.wifi.RemindSettingActivity;
import com.elnoren.mobile.wifi.WiFiRemindActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindAddClickListener implements View.OnClickListener {
    public final RemindSettingActivity activity;

    public RemindAddClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Saving first means the settings are stored before the next screen starts.
        RemindSettingActivity.saveRemindSettings(activity);
        Intent intent = new Intent(activity, WiFiRemindActivity.class);
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
