/*
 * Click listener that runs the cycle activity's own back handling through onBackPressed. The call
 * sits between the instrumentation agent's click enter and exit hooks, so the tap is recorded as
 * one action.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.WiFiReminderCycleActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CycleBackClickListener implements View.OnClickListener {
    public final WiFiReminderCycleActivity activity;

    public CycleBackClickListener(WiFiReminderCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
