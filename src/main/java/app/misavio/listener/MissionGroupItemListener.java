/*
 * Answers a mission group click by asking the owning fragment to show its delete dialog for that
 * group and position.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.MissionGroup;

public class MissionGroupItemListener implements MissionGroupAdapter.OnMissionGroupClickListener {

    public final MissionGroupFragment owner;

    public MissionGroupItemListener(MissionGroupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMissionGroupClick(MissionGroup missionGroup, int position) {
        owner.showDeleteDialog(missionGroup, position);
    }
}
