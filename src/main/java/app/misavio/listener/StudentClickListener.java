/*
 * Click handler for a student row in ClassManageAdapter that passes the student captured at
 * construction to the adapter's listener through onStudentClick, and does nothing when no listener
 * is set. The NBS enter and exit calls bracket it for instrumentation.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentClickListener implements View.OnClickListener {
    public final ClassManageAdapter owner;
    public final ClassManageStudent student;

    public StudentClickListener(ClassManageAdapter owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (ClassManageAdapter.getListener(owner) != null) {ClassManageAdapter.getListener(owner).onStudentClick(student);}
        NBSActionInstrumentation.onClickEventExit();
    }
}
