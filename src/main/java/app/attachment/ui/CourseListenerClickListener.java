/*
 * Click handler that runs the course's custom action. It acts only when the view's
 * operationCallback also implements CourseCallback.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCourse;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseListenerClickListener implements View.OnClickListener {
    public final AttachmentViewCourse course;

    public CourseListenerClickListener(AttachmentViewCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A plain OperationCallback, or null, fails this instanceof test, so the click is ignored.
        // With a CourseAttachmentListener the click ends in AttachmentOpener.
        if (course.operationCallback instanceof AttachmentViewCourse.CourseCallback){
            ((AttachmentViewCourse.CourseCallback) course.operationCallback).onCustomAction(course.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
