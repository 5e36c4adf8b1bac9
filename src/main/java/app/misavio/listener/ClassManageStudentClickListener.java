/*
 * Forwards a tap on one student row to whatever listener the adapter holds at click time, passing
 * the student captured at construction. The NBS action instrumentation enter and exit calls
 * bracket the handling.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 班级管理学生点击监听器
 * 功能: 监听学生项点击事件，交给TeacherClassManageAdapter的监听器处理
 */
@NBSInstrumented
public class ClassManageStudentClickListener implements View.OnClickListener {
    public final ClassManageStudent student;
    public final TeacherClassManageAdapter adapter;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is looked up on each click rather than stored here, so one set on the
        // adapter after this object was built still receives the tap; with none set, nothing is
        // forwarded.
        if (TeacherClassManageAdapter.getListener(adapter) != null) {
            TeacherClassManageAdapter.getListener(adapter).onStudentClick(student);
        }
        // Reached on both branches, so every enter call is paired with an exit.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 创建班级管理学生点击监听器
     *
     * @param adapter TeacherClassManageAdapter实例
     * @param student 学生实体
     */
    public ClassManageStudentClickListener(TeacherClassManageAdapter adapter, ClassManageStudent student) {
        this.adapter = adapter;
        this.student = student;
    }
}
