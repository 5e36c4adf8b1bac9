/*
 * Click handler that passes the position fixed at construction to the menu handler's static
 * handlePosition.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PositionClickListener implements View.OnClickListener {


    public final GroupMenuHandler owner;
    public final int position;

    public PositionClickListener(GroupMenuHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handling for the instrumentation agent, so the work
        // has to stay between them to be recorded.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GroupMenuHandler.handlePosition(owner, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
