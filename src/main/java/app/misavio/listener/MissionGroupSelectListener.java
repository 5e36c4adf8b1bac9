/*
 * Forwards a mission group click, with the group and its list position, to
 * MissonGroupActivity.openMissionGroup on the activity given at construction.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupSelectListener implements MissionGroupAdapter.OnMissionGroupClickListener {
    public final MissonGroupActivity activity;
    public MissionGroupSelectListener(MissonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMissionGroupClick(MissionGroup group, int position) {
        MissonGroupActivity.openMissionGroup(activity, group, position);
    }
}
