/*
 * Reports a tap on a mission entry of a course row to the adapter's listener through
 * onMissionClick, passing the item and position captured at construction.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemPositionClickListener implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final CourseItem item;
    /**
     * The position is fixed when the listener is built, so it goes stale if rows move without
     * being rebound.
     */
    public final int position;

    public CourseItemPositionClickListener(TeacherCourseAdapter adapter, CourseItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TeacherCourseAdapter.getListener(adapter).onMissionClick(item, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
