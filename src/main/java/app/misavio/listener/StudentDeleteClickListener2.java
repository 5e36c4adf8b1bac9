/*
 * Sends the student bound to a row's delete button to the adapter's listener as a delete request
 * when the button is clicked. If the adapter has no listener, the click only passes through the
 * instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * "删除学生"按钮的监听器
 */

@NBSInstrumented
public class StudentDeleteClickListener2 implements View.OnClickListener {
    // 宿主代理.
    public final TeacherClassManageAdapter adapter;
    public final ClassManageStudent student;

    /**
     * The student is fixed when the listener is created, so each row needs its own instance bound
     * to its student.
     */
    public StudentDeleteClickListener2(final TeacherClassManageAdapter adapter, final ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TeacherClassManageAdapter.getListener(adapter) != null) {
            TeacherClassManageAdapter.getListener(adapter).onStudentDelete(student);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
