/*
 * Makes a button act like the system back key by calling onBackPressed on the settings activity,
 * wrapped in the click instrumentation calls.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.RemindSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindBackClickListener implements View.OnClickListener {
    public final RemindSettingActivity activity;

    public RemindBackClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
