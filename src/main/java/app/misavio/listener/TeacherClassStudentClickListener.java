/*
 * Forwards a tap on a student row to the TeacherClassManageAdapter's listener as onStudentClick,
 * passing the ClassManageStudent given when the listener was created.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherClassStudentClickListener implements View.OnClickListener {
    public final TeacherClassManageAdapter adapter;
    public final ClassManageStudent student;

    public TeacherClassStudentClickListener(TeacherClassManageAdapter adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener registered the tap is only recorded by instrumentation and otherwise
        // ignored; the null check runs before each call.
        if (TeacherClassManageAdapter.getListener(this.adapter) != null) {
            TeacherClassManageAdapter.getListener(this.adapter).onStudentClick(this.student);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
