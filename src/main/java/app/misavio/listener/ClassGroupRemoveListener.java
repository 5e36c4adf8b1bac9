/*
 * Click handler for one group row in the teacher class-management list. It first closes the row
 * holder's root view (passing true), then hands the bound group to the adapter listener's
 * onGroupDismiss. The work sits between NBSActionInstrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassGroupRemoveListener implements View.OnClickListener {
    public final TeacherClassManageAdapter adapter;
    public final TeacherClassManageAdapter.GroupViewHolder itemHolder;
    public final ClassManageGroup group;

    public ClassGroupRemoveListener(TeacherClassManageAdapter adapter, TeacherClassManageAdapter.GroupViewHolder itemHolder, ClassManageGroup group) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The row is closed before dispatch, so it ends closed even when no listener is set.
        itemHolder.rootView.close(true);
        if (TeacherClassManageAdapter.getListener(adapter) != null) {
            TeacherClassManageAdapter.getListener(adapter).onGroupDismiss(group);
        }
        // No branch returns early, so this exit always pairs with the enter call above.
        NBSActionInstrumentation.onClickEventExit();
    }
}
