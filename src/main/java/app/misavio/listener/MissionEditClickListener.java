/*
 * Routes EditMissionActivity's header clicks by view id, using the activity's edit mode to decide
 * what each button does. Back calls onBackPressed, the second left button acts only in mode 1, and
 * the right button submits through a fragment chosen by mode.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionEditClickListener implements View.OnClickListener {
    public final EditMissionActivity activity;

    public MissionEditClickListener(EditMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnLeft2) {
            if (EditMissionActivity.getEditMode(activity) == 1) {
                EditMissionActivity.handleLeft2Click(activity);
            }
        } else if (id == R.id.btnRight) {
            // Mode 0 calls submitNew on the mission fragment and mode 1 calls submitMissions on
            // the edit fragment; every other mode, e.g. 2, falls through to submit on the mission
            // fragment.
            if (EditMissionActivity.getEditMode(activity) == 0) {
                EditMissionActivity.getMissionFragment(activity).submitNew();
            } else if (EditMissionActivity.getEditMode(activity) == 1) {
                EditMissionActivity.getEditFragment(activity).submitMissions();
            } else {
                EditMissionActivity.getMissionFragment(activity).submit();
            }
        } else if (id == R.id.tvTitle) {
            // The expanded flag is set before the popup is shown, so the title state is already in
            // place when the popup appears.
            EditMissionActivity.setTitleExpanded(activity,true);
            EditMissionActivity.showTitlePopup(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
