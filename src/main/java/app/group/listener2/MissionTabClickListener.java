/*
 * When the tab is clicked, replaces whatever R.id.fl_operation holds with the activity's mission
 * fragment; commitAllowingStateLoss lets the change through even after the activity state was
 * saved, at the risk of losing it on restore.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupMissionActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionTabClickListener implements View.OnClickListener {
    public final GroupMissionActivity activity;

    public MissionTabClickListener(GroupMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_operation, GroupMissionActivity.getMissionFragment(activity)).commitAllowingStateLoss();

    }
}
