/*
 * Click handler for one mission group row; it forwards the group and row position it was built
 * with to MissionGroupAdapter's listener, if one is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.MissionGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Delete button of a mission group row: hands the row's group and position to the adapter's
 * listener.
 */
@NBSInstrumented
public class MissionGroupItemClickListener implements View.OnClickListener {
    public final MissionGroupAdapter adapter;
    public final MissionGroup group;
    public final int position;

    public MissionGroupItemClickListener(MissionGroupAdapter adapter, MissionGroup group, int position) {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so a tap before one is set does nothing; the
        // instrumentation enter and exit calls bracket the click either way.
        if (adapter.listener != null) {
            adapter.listener.onMissionGroupClick(group, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
