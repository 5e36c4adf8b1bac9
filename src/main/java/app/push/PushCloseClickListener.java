/*
 * Click listener that finishes the held PushNotificationActivity when the bound view is tapped.
 */
package app.push;

import android.view.View;

import com.elnoren.mobile.push.PushNotificationActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PushCloseClickListener implements View.OnClickListener {
    public final PushNotificationActivity activity;

    public PushCloseClickListener(PushNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the click handling for the monitoring instrumentation
        // and must stay paired around finish.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
