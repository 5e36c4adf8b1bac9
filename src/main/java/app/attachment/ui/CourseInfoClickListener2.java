/*
 * Click handler for a course-info attachment view that passes the view's attachment to its
 * operation callback.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourseInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseInfoClickListener2 implements View.OnClickListener {
    public final AttachmentViewCourseInfo courseInfo;

    public CourseInfoClickListener2(AttachmentViewCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    @Override
    public void onClick(View v) {
        // The handler is bracketed by the instrumentation enter and exit calls; when no callback
        // is set, the click does nothing else.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (courseInfo.operationCallback != null) {
            courseInfo.operationCallback.onOperation(courseInfo.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
