/*
 * Handles a tap on a group row in the teacher class management list: it opens the row's swipe root
 * view, then tells the adapter's listener which ClassManageGroup was tapped.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherClassGroupClickListener implements View.OnClickListener {
    public final TeacherClassManageAdapter adapter;
    public final ClassManageGroup group;
    public final TeacherClassManageAdapter.GroupViewHolder holder;

    public TeacherClassGroupClickListener(TeacherClassManageAdapter adapter, TeacherClassManageAdapter.GroupViewHolder holder, ClassManageGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The row is opened even when no listener is set; in that case only the onGroupClick
        // callback is skipped, since getListener is checked for null first.
        this.holder.rootView.setOpen(true);
        if (TeacherClassManageAdapter.getListener(this.adapter) != null) {
            TeacherClassManageAdapter.getListener(this.adapter).onGroupClick(this.group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
