/*
 * Click handler for a course attachment view that passes the view's attachment to its
 * operationCallback, ignoring clicks while no callback is set.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseCallbackClickListener implements View.OnClickListener {
    public final AttachmentViewCourse course;

    public CourseCallbackClickListener(AttachmentViewCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls wrap the callback so it is counted as part of the
        // click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (course.operationCallback != null){
            course.operationCallback.onOperation(course.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
