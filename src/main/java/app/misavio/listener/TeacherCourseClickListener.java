/*
 * Forwards a tap on a course row to the adapter's current listener as a class selection, passing
 * the Clazz captured at construction. The NBS instrumentation enter and exit calls bracket the
 * handling.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 教师课程点击监听器
 * 功能: 监听课程项点击事件，交给TeacherCourseAdapter的监听器处理
 */
@NBSInstrumented
public class TeacherCourseClickListener implements View.OnClickListener {
    public final Clazz clazz;
    public final TeacherCourseAdapter adapter;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so one set later still gets the event; with none
        // set, the tap is not forwarded.
        if (TeacherCourseAdapter.getListener(adapter) != null) {
            TeacherCourseAdapter.getListener(adapter).onClassSelect(clazz);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 创建教师课程点击监听器
     *
     * @param adapter TeacherCourseAdapter实例
     * @param clazz   课程实体
     */
    public TeacherCourseClickListener(TeacherCourseAdapter adapter, Clazz clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }
}
