/*
 * Click listener that closes the remind activity with finish(). Unlike onBackPressed, this does
 * not go through any back-key handling. The call sits between the instrumentation agent's enter
 * and exit hooks.
 */
package app.wifi.remind;

import android.view.View;

import com.elnoren.mobile.wifi.WiFiRemindActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindBackClickListener2 implements View.OnClickListener {
    public final WiFiRemindActivity activity;

    public RemindBackClickListener2(WiFiRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
