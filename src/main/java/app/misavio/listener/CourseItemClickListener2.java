/*
 * Click handler for one row of a TeacherCourseAdapter list: it holds the row's CourseItem and
 * position from when it was built and passes both to the adapter's listener as a group click.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseItemClickListener2 implements View.OnClickListener {
    public final TeacherCourseAdapter adapter;
    public final CourseItem item;
    /**
     * Fixed at construction, so if the list changes after binding, the listener still reports the
     * position from bind time.
     */
    public final int position;

    public CourseItemClickListener2(TeacherCourseAdapter adapter, CourseItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the forwarded call; exit runs only if onGroupClick
        // returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TeacherCourseAdapter.getListener(adapter).onGroupClick(item, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
