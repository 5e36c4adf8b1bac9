/*
 * Click handler for GroupResourceActivity. A tap asks the activity to open its resource chooser,
 * and the call is wrapped between the instrumentation enter and exit calls that bracket the click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceClickListener5 implements View.OnClickListener {

    public final GroupResourceActivity activity;

    public ResourceClickListener5(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupResourceActivity.openResourceChooser(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
