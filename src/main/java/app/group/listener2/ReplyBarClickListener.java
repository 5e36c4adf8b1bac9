/*
 * Click handler that reloads MissionListFragment's mission list through loadMissionList on each
 * tap, with no repeat-tap filter. The call runs between the instrumentation enter and exit hooks.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyBarClickListener implements View.OnClickListener {

    public final MissionListFragment owner;

    public ReplyBarClickListener(MissionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        owner.loadMissionList();
        NBSActionInstrumentation.onClickEventExit();
    }
}
