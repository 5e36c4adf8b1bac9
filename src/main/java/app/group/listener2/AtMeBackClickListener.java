/*
 * Click handler that makes the held AtMeActivity go back as if the back key were pressed. The call
 * runs between the instrumentation enter and exit hooks, so the click is recorded around it.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.AtMeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtMeBackClickListener implements View.OnClickListener {

    public final AtMeActivity activity;

    public AtMeBackClickListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
