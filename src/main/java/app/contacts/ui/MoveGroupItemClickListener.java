/*
 * Handles taps in the group list of MovePersonToPersonGroupActivity. It reads the tapped
 * PersonGroup from the activity's adapter. When the activity already has a current group, the tap
 * selects a different group. When it has none, the tap moves the member from the source group into
 * the tapped group.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.ui.MovePersonToPersonGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoveGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final MovePersonToPersonGroupActivity activity;

    public MoveGroupItemClickListener(MovePersonToPersonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        PersonGroup group = (PersonGroup) this.activity.adapter.getItem(position);
        // A null item at the tapped position does nothing.
        if (group != null) {
            if (MovePersonToPersonGroupActivity.getCurrentGroup(this.activity) != null) {
                // Tapping the group that is already current is ignored. The instrumentation exit
                // is called before this early return so enter and exit stay paired.
                if (MovePersonToPersonGroupActivity.getCurrentGroup(this.activity).getId() == group.getId()) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                MovePersonToPersonGroupActivity.selectGroup(this.activity, group);
            } else {
                // With no current group, the tap moves the member directly from the activity's
                // source group to the tapped group.
                MovePersonToPersonGroupActivity.moveMemberToGroup(this.activity, MovePersonToPersonGroupActivity.getSourceGroup(this.activity), group);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
