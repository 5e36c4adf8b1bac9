/*
 * Handles a tap on a group row in the group choosing screen: the tapped group becomes the selected
 * one, through the activity reached via the listener's activity field, unless it already is.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageGroupClickListener implements View.OnClickListener {
    public final ClassManageChooseGroupActivity.GroupSelectListener listener;
    public final ClassManageGroup group;

    public ClassManageGroupClickListener(ClassManageChooseGroupActivity.GroupSelectListener listener,
                                         ClassManageGroup group) {
        this.listener = listener;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Groups are matched by id, not by reference, so tapping the current group returns early;
        // the exit call is repeated before that return so enter and exit stay paired.
        if (group.getGroupId() == ClassManageChooseGroupActivity.getSelectedGroup(listener.activity).getGroupId()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ClassManageChooseGroupActivity.selectGroup(listener.activity, group);
        NBSActionInstrumentation.onClickEventExit();
    }
}
