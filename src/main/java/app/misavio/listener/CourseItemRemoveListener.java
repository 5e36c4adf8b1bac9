/*
 * Click handler that asks to delete one course item by calling onCourseDelete on the
 * TeacherCourseAdapter's listener, between NBS instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemRemoveListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final CourseItem item;

    public CourseItemRemoveListener(TeacherCourseAdapter adapter, CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check here, so the adapter must have a listener set before any click
        // arrives.
        TeacherCourseAdapter.getListener(adapter).onCourseDelete(item);
        NBSActionInstrumentation.onClickEventExit();
    }
}
