/*
 * Forwards mission list clicks to MissionFragment. A click opens the mission only for items of
 * type 24721, and a menu tap calls openMissionItem and then showMissionMenu.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseMissionAdapter;
import com.elnoren.misavio.common.model.CourseMissionItem;

public class MissionItemListener implements CourseMissionAdapter.MissionItemCallback {
	public final MissionFragment owner;

	public MissionItemListener(MissionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(CourseMissionItem item) {
		// open
		if (item.getType() == 24721) {
			owner.openMission(item.getMission());
		}
	}

	@Override
	public void onItemMenu(CourseMissionItem item) {
		owner.openMissionItem(item);
		
		owner.showMissionMenu(item);
	}
}
