/*
 * Bridges a view click to ClassMissionListFragment.startNewMission for the fragment given at
 * construction. The call is placed between click-instrumentation enter and exit hooks so the tap
 * is recorded around it.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the mission editor of the owning ClassMissionListFragment when the view is clicked.
 */
@NBSInstrumented
public class OwnerClickListener implements View.OnClickListener {
    public final ClassMissionListFragment owner;
    public OwnerClickListener(ClassMissionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ClassMissionListFragment.startNewMission(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
