/*
 * Sends a click on a mission group row to the listener registered on MissionGroupAdapter, with the
 * group and position captured when this listener was made. The listener is read at click time, so
 * a listener set after binding still gets the click.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.MissionGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionGroupClickListener implements View.OnClickListener {
    public final MissionGroup group;
    /**
     * Fixed at construction; it does not follow the row if rows move without a rebind.
     */
    public final int position;
    public final MissionGroupAdapter owner;

    public MissionGroupClickListener(MissionGroupAdapter owner, MissionGroup group, int position) {
        this.owner = owner;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (MissionGroupAdapter.getListener(this.owner) != null) {
            MissionGroupAdapter.getListener(this.owner).onMissionGroupClick(this.group, this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
