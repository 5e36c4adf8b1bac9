/*
 * Click handler bound to one ChooseMember row. On a tap it passes that member to the owning
 * adapter's deleteListener, if one is set, between the NBS instrumentation enter and exit hooks.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.ChooseMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChooseMemberClickListener implements View.OnClickListener {

    private final ChooseMemberAdapter owner;
    private final ChooseMember member;

    public ChooseMemberClickListener(ChooseMemberAdapter owner, ChooseMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.deleteListener != null) {
            owner.deleteListener.onDelete(member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
