/*
 * Click handler bound to one course item and its row position; a click reports a mission delete to
 * the listener held by the teacher course adapter.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemActionClickListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final CourseItem item;
    public final int position;

    public CourseItemActionClickListener(TeacherCourseAdapter adapter, CourseItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null check here, so the adapter must have a listener set before this view
        // can be clicked.
        TeacherCourseAdapter.getListener(adapter).onMissionDelete(item, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
