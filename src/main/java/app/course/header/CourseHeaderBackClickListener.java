/*
 * Forwards every click on the view it is attached to, whatever that view's id, to the teacher
 * course header's operation listener as a search request, and does nothing while no listener is
 * set.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.misavio.view.TeacherCourseHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 教师端课程Header点击事件监听器
 */
@NBSInstrumented
public class CourseHeaderBackClickListener implements View.OnClickListener {

    public final TeacherCourseHeader header;

    public CourseHeaderBackClickListener(TeacherCourseHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TeacherCourseHeader.getItemOperationListener(header) != null) {
            TeacherCourseHeader.getItemOperationListener(header).onSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
