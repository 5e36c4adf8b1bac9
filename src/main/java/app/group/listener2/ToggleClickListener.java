/*
 * Tap handler that takes the member list panel out of edit mode. It only ever sets edit mode to
 * false, so a second tap does not switch it back on.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToggleClickListener implements View.OnClickListener {

    public final MemberListPanel owner;

    public ToggleClickListener(MemberListPanel owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MemberListPanel.setEditMode(owner, false);
        NBSActionInstrumentation.onClickEventExit();
    }
}
