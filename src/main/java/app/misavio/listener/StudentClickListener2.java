/*
 * Forwards a click on a student row to the ClassManageAdapter's listener. The listener and student
 * are bound at construction, and the forward is skipped when the adapter has no listener set. The
 * call is placed between click-instrumentation enter and exit hooks.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentClickListener2 implements View.OnClickListener {
    public final ClassManageStudent student;
    public final ClassManageAdapter owner;
    public StudentClickListener2(ClassManageAdapter owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ClassManageAdapter.getListener(owner) != null) {
            ClassManageAdapter.getListener(owner).onStudentClick(student);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
