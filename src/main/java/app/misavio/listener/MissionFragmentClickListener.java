/*
 * On click, shows the activity's operation fragment in the fl_operation container, replacing
 * whatever fragment is already there.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseMissionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionFragmentClickListener implements View.OnClickListener {
    public final CourseMissionActivity activity;

    public MissionFragmentClickListener(CourseMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // commitAllowingStateLoss lets the replace go through even after the activity's state is
        // saved, where commit would throw; the change may then be lost on restore.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_operation, CourseMissionActivity.getOperationFragment(activity)).
                commitAllowingStateLoss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
