/*
 * Saves the chosen reminder cycle days when its view is clicked, with the click wrapped by the
 * instrumentation enter and exit calls; WiFiReminderCycleActivity.saveCycles does all the work.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.WiFiReminderCycleActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReminderCycleClickListener implements View.OnClickListener {
    public final WiFiReminderCycleActivity activity;

    public ReminderCycleClickListener(WiFiReminderCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        WiFiReminderCycleActivity.saveCycles(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
