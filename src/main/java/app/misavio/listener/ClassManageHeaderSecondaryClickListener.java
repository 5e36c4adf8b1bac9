/*
 * Forwards a click to the share-code callback of the listener registered on the
 * ClassManageHeaderView it was built with, wrapped in the instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassManageHeaderSecondaryClickListener implements View.OnClickListener {

    public final ClassManageHeaderView headerView;

    public ClassManageHeaderSecondaryClickListener(ClassManageHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the header on each click, so one set after this object was
        // built is still used. A null listener makes the click a no-op.
        if (ClassManageHeaderView.getListener(headerView) != null) {
            ClassManageHeaderView.getListener(headerView).onShareCode();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
