/*
 * Passes a click on the class header to the header view's listener as an edit-info request. It
 * does nothing when no listener is set, and instrumentation enter and exit hooks wrap the call.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageHeaderClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener may be unset, so it is checked before onEditInfo is called.
        if (ClassManageHeaderView.getListener(this.headerView)!= null) {
            ClassManageHeaderView.getListener(this.headerView).onEditInfo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final ClassManageHeaderView headerView;

    public ClassManageHeaderClickListener(ClassManageHeaderView headerView) {
        this.headerView = headerView;
    }
}
