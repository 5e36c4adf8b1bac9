/*
 * Reports a tap on a student's remove button to the class group management adapter's listener,
 * passing the student bound at construction. The listener is read at click time, so one set after
 * the row was bound is still used. With none set, the click is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 移除学生按钮点击事件
 *
 */
@NBSInstrumented
public class ClassStudentRemoveClickListener implements View.OnClickListener {
    public final TeacherClassGroupManageAdapter adapter;
    public final ClassManageStudent student;

    public ClassStudentRemoveClickListener(TeacherClassGroupManageAdapter adapter,
                                           ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.getListener() != null) {
            adapter.getListener().onStudentRemove(student);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
