/*
 * Passes a tap on a class entry of a TeacherCourseAdapter row to the adapter's listener as
 * onClassTopicClick, along with the Clazz and the position captured when this listener was
 * created.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeacherCourseClazzClickListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final Clazz clazz;
    public final int position;

    public TeacherCourseClazzClickListener(TeacherCourseAdapter adapter, Clazz clazz, int position) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position is fixed at construction and not read from the view, so a rebound row needs
        // a new listener to report its new position.
        if (TeacherCourseAdapter.getListener(this.adapter) != null) {
            TeacherCourseAdapter.getListener(this.adapter).onClassTopicClick(this.clazz, this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
