/*
 * Reports a tap on a course row to the teacher course adapter's listener as onCourseClick, with
 * the item captured when this listener was created.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final CourseItem item;

    public CourseItemClickListener(TeacherCourseAdapter adapter, CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the item is passed on; the adapter's listener is fetched at click time, so it must
        // be set by then.
        TeacherCourseAdapter.getListener(adapter).onCourseClick(item);
        NBSActionInstrumentation.onClickEventExit();
    }
}
