/*
 * Passes a click on one student in TeacherClassGroupManageAdapter's list to that adapter's
 * listener, with the student captured when this listener was made. The listener is read on each
 * click; when none is set, nothing happens beyond the NBS enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StudentGroupClickListener implements View.OnClickListener {
    public final TeacherClassGroupManageAdapter adapter;
    public final ClassManageStudent student;

    public StudentGroupClickListener(TeacherClassGroupManageAdapter adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (TeacherClassGroupManageAdapter.getListener(this.adapter) != null) {
            TeacherClassGroupManageAdapter.getListener(this.adapter).onStudentClicked(this.student);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
