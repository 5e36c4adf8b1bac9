/*
 * Hands the Clazz captured at construction to the TeacherCourseAdapter's listener through
 * onClassEdit whenever the bound view is clicked, bracketed by instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherCourseClazzDeleteListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final Clazz clazz;

    public TeacherCourseClazzDeleteListener(TeacherCourseAdapter adapter, Clazz clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is called without a null check, so the adapter must have one set before
        // this view can be clicked.
        TeacherCourseAdapter.getListener(this.adapter).onClassEdit(this.clazz);
        NBSActionInstrumentation.onClickEventExit();
    }
}
