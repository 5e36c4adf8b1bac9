/*
 * Click handler for a group row in the class manage list: it closes the row's swipe menu, then
 * forwards the group to the adapter's listener.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassGroupClickListener3 implements View.OnClickListener {
    public final ClassManageAdapter owner;
    public final ClassManageAdapter.GroupViewHolder holder;
    public final ClassManageGroup group;

    public ClassGroupClickListener3(ClassManageAdapter owner, ClassManageAdapter.GroupViewHolder holder, ClassManageGroup group) {
        this.owner = owner;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler body and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The menu is closed even when no listener is set below.
        holder.rootView.closeMenu(true);
        if (ClassManageAdapter.getListener(owner) != null) {
            ClassManageAdapter.getListener(owner).onGroupClick(group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
