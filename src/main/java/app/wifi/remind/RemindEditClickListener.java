/*
 * Click listener that starts adding a reminder by passing the remind activity to its static
 * addReminder helper. The instrumentation enter hook runs before that call and the exit hook runs
 * after it.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.WiFiRemindActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindEditClickListener implements View.OnClickListener {
    public final WiFiRemindActivity activity;

    public RemindEditClickListener(WiFiRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        WiFiRemindActivity.addReminder(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
