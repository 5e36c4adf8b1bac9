/*
 * Triggers the create-topic activity's action when clicked. It passes the listener's owner
 * activity plus the data and position that the listener holds at the moment of the click, not at
 * construction.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateTopicClickListener implements View.OnClickListener {

    public final CreateTopicActivity.Listener owner;

    public CreateTopicClickListener(CreateTopicActivity.Listener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Data and position are read through static accessors on each click, so later changes to
        // the listener are reflected.
        CreateTopicActivity.performAction(owner.owner, CreateTopicActivity.Listener.getData(owner), CreateTopicActivity.Listener.getPosition(owner));
        NBSActionInstrumentation.onClickEventExit();
    }
}
