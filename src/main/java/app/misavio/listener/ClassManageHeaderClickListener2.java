/*
 * Forwards a click to the invite-members callback of the listener registered on the
 * ClassManageHeaderView it was built with, wrapped in the instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageHeaderClickListener2 implements View.OnClickListener {

    public final ClassManageHeaderView headerView;

    public ClassManageHeaderClickListener2(ClassManageHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up when the click happens, not stored here. If the header has no
        // listener set, the click does nothing beyond the instrumentation calls.
        if (ClassManageHeaderView.getListener(headerView) != null) {
            ClassManageHeaderView.getListener(headerView).onInviteMembers();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
