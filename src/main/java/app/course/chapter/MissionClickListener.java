/*
 * Forwards a click on a mission row to the adapter's mission click listener, passing the mission
 * bound when this listener was created. When no listener is set, the click only passes through the
 * instrumentation hooks.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.StudentMission;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionClickListener implements View.OnClickListener {
  public final MissionExpandableAdapter owner;
  public final StudentMission mission;

  public MissionClickListener(MissionExpandableAdapter owner, StudentMission mission) {
    this.owner = owner;
    this.mission = mission;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if (MissionExpandableAdapter.getClickListener(owner) != null) {
      MissionExpandableAdapter.getClickListener(owner).onMissionClick(mission);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
