/*
 * Click handler that switches the resource screen to the "other" source. It sets the public
 * sourceType field to 1 and the resource type to "other", then makes the picker visible. All three
 * steps are applied on the same activity, in this order.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetResourceClickListener implements View.OnClickListener {

    public final NetResourceActivity activity;

    public NetResourceClickListener(NetResourceActivity netResourceActivity) {
        this.activity = netResourceActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.sourceType = 1;
        NetResourceActivity.setResourceType(activity, "other");
        NetResourceActivity.setPickerVisible(activity, true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
