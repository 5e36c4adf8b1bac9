package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on a member cell beside its avatar ends the member grid's remove mode.
 */
@NBSInstrumented
public class RowClickListener implements View.OnClickListener {
    public final GroupMemberAdapter3 owner;

    public RowClickListener(GroupMemberAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GroupMemberAdapter3.isEditable(owner)) {
            owner.setEditable(false);
            owner.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
